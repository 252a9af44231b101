/*
 * Fetches the sticky timeline element and hands it, together with a view, to a consumer.
 * loadSticky calls the sticky endpoint of the timeline REST client and maps the response with
 * PelteRioMapper.STICKY_RESULTS. Errors go through ErrorHandlerFunction. The work runs on the
 * repository's io scheduler and is delivered on its ui scheduler, where StickyConsumer receives
 * the result along with this presenter and the view. The subscription is added to the base
 * presenter's disposables.
 */
package app.actions

import configuration.Configuration
import app.actions.StickyTimelineConsumer as StickyConsumer
import app.di.ErrorHandlerFunction
import app.pelterio.PelteRioMapper
import app.mvp.BasePresenter
import app.timeline2.TimelineRepository
import app.ui.ChallengeMapper
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.timeline.sticky.StickyTimelineElement

class StickyTimelinePresenter(@JvmField val timelineRepository: TimelineRepository, @JvmField val managerAnalytics: ManagerAnalytics, private val configuration: Configuration) : BasePresenter<StickyTimelinePresenter.StickyTimelineView>() {
    /**
     * Public and nullable, and null until outside code assigns it.
     */
    @JvmField var stickyElement: StickyTimelineElement? = null

    /** The same analytics, under the name the skip action reads. */
    @JvmField val analytics: ManagerAnalytics = managerAnalytics
    
    interface StickyTimelineView {
        fun showSticky(element: StickyTimelineElement)
        fun hideSticky()
        fun showTitle(title: String)
        fun showSubtitle(subtitle: String)
        fun showDate(date: String)
        fun showLink(link: String)
        fun showEmpty()
        fun showMessage(message: String)
    }

        fun loadSticky(view: StickyTimelineView) {
        disposables.add(timelineRepository.restClientTimeline.api.sticky()
                .map(PelteRioMapper.STICKY_RESULTS)
                .onErrorResumeNext(ErrorHandlerFunction(timelineRepository.restClientTimeline, 3))
                .subscribeOn(timelineRepository.ioScheduler)
                .observeOn(timelineRepository.uiScheduler)
                .subscribe(StickyConsumer(this, view, 3), ChallengeMapper.ERROR_CONSUMER))
    }
}
