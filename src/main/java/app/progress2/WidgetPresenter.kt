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

    /**
     * Shows the user's widgets one by one, each named by its data format, or the empty state when
     * there are none.
     */
    fun loadWidgets() {
        disposables.add(widgetRepository.getWidgets()
            .observeOn(widgetRepository.uiScheduler)
            .doFinally { view?.hideLoading() }
            .subscribe({ widgets ->
                if (widgets.isEmpty()) {
                    view?.showEmptyState()
                } else {
                    view?.showContent()
                    widgets.forEach {
                        it.dataFormatName = dataformatsInfo.getDisplayNameFor(it.dataFormatId)
                        view?.showWidget(it)
                    }
                }
            }, { view?.showError(it) }))
    }

    /** A tapped widget opens its detail. */
    fun onWidgetClicked(widget: Widget) {
        view?.showWidgetDetails(widget)
    }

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
