package app.timeline

import app.config.RemoteConfigReader
import app.mvp.BasePresenter
import app.timeline2.TimelineRepository
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.timeline.DefaultTimelineEntry

class TimelinePresenter(
        val timelineRepository: TimelineRepository,
        val settings: RemoteConfigReader?,
        val managerAnalytics: ManagerAnalytics
) : BasePresenter<TimelinePresenter.TimelineView>() {

    /** The same analytics, under the name the article consumer reads. */
    @JvmField val analytics: ManagerAnalytics = managerAnalytics

    /**
     * Callbacks used on the attached view. The selected position is read from the view, not stored
     * in the presenter.
     */
    interface TimelineView{

        val selectedPosition: Int

        /** The selected position, under the name the article consumer calls. */
        fun getSelected(): Int = selectedPosition
        fun showEntries(entries: List<DefaultTimelineEntry>)
        fun showMessage(message: String)
        fun showError(errorMessage: String)
        fun hideLoading()
        fun navigateBack()
    }
}
