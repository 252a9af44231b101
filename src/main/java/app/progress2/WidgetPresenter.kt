package app.progress2

import app.mvp.BasePresenter
import app.tracker.WidgetRepository
import com.lorriro.rest.model.data.dataformats.DataformatsInfo
import com.lorriro.storage.model.Widget

class WidgetPresenter(
    private val widgetRepository: WidgetRepository,
    private val dataformatsInfo: DataformatsInfo
) : BasePresenter<WidgetPresenter.View2>() {
    /**
     * Stays null until it is assigned; nothing in this class sets it.
     */
    var widget: Widget? = null

    interface View2 {
        /**
         * The error may be null, so the view needs a message that does not depend on it.
         */
        fun showError(error: Throwable?)
        fun showEmptyState()
        fun showContent()
        fun hideLoading()
        fun showWidget(widget: Widget)
        fun showWidgetDetails(widget: Widget)
    }

    /** A widget view that closes once the widget's change is done. */
    interface View : View2 {
        fun finishScreen()
    }
}
