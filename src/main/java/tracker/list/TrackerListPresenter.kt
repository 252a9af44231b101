/*
 * Drives the tracker list screen. It loads trackers, turns them into list rows, and starts
 * connecting or removing a tracker. Each network call subscribes on subscribeScheduler, observes
 * on observeScheduler and is added to disposables. Results go to consumer classes built from this
 * presenter or from the current view. buildItems reads stored connection status and icons from
 * modelManager and resolves each tracker's connection state against the device step tracker,
 * producing the header-plus-rows list the adapter displays.
 */
package tracker.list

import android.text.format.DateUtils
import app.mvp.BasePresenter
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.feature.tracker.list.TrackerConnectionState
import com.lorriro.feature.tracker.repository.TrackerRepository
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.icons.IconsInfo
import com.lorriro.rest.model.trackers.Tracker
import com.lorriro.rest.model.trackers.TrackerAuthRequest
import app.di.ErrorHandlerFunction2
import app.di.TrackerService
import app.inject.UiActionRunnable
import app.pelterio.ResponseMapper
import app.tracker.TrackerConnectionPreferences
import app.tracker.AppSettings
import app.syvoza.SHealthSyncScheduler
import app.actions.RefreshSuccess
import app.connect.ConnectConsumer
import logging.Logger2
import trackers.TrackerStates.getConnectionState as resolveConnectionState
import dates.CalendarFactory
import helpers.ImageUtils.getUrl as fullImageUrl
import io.reactivex.Scheduler
import io.reactivex.Observable
import tracking.device.DeviceStepTracker
import login2.LocalDataStore as ModelManager
import java.util.ArrayList

/**
 * modelManager is a var, and buildItems reads it again for every tracker, so a replacement takes
 * effect on the next build.
 */
class TrackerListPresenter(
        private val restClientTracker: TrackerService,
        val deviceSensors: DeviceStepTracker,
        private val appSettings: AppSettings,
        val sHealthSyncScheduler: SHealthSyncScheduler,
        val managerAnalytics: ManagerAnalytics,
        val trackerRepository: TrackerRepository,
        private val subscribeScheduler: Scheduler,
        private val observeScheduler: Scheduler,
        val firstConnectionTime: TrackerConnectionPreferences,
        var modelManager: ModelManager) : BasePresenter<TrackerListPresenter.TrackerListView>() {
    
    interface TrackerListView {
        fun getClicks(): Observable<Any>
        fun setLoading(isLoading: Boolean)
        fun showError(exception: ResponseException)
        fun showEmpty()
        fun showTracker(tracker: Tracker)
        fun showMessage(message: String, connected: Boolean)
        fun showProgress()
        fun showItems(trackers: List<TrackerListItem>)
        fun showConnectDialog(tracker: Tracker, name: String, url: String)
        fun showDisconnect(tracker: Tracker)
        fun showSyvoZaPrompt()
        fun showConnectedDialog(message: String)
        fun getConnectedMessage(): String
        fun getConnectionErrorMessage(): String
    }


    /**
     * perform a user initiated connect to the tracker,
     * Samsung Health is handed over to the view
     *
     * @param tracker the tracker to configure
     */
        fun connectTracker(tracker: Tracker) {
        // The id feeds the analytics event, the auth request body and the authenticateTracker
        // argument.
        val trackerId = tracker.id
        // Tracked before the branch, so every connect tap is counted, including trackers flagged
        // isSyvoZa.
        managerAnalytics.trackEvent(EventCategory.TRACKER, EventAction.CLICK_CONNECT, trackerId)
        // No request is made for these trackers; the view handles them with its own prompt.
        if (tracker.isSyvoZa) {
            view?.showSyvoZaPrompt()
        } else view?.let { view ->
            val deviceOs = trackerRepository.deviceOs
            // The body pairs the repository's device OS with the tracker id.
            val authRequest = TrackerAuthRequest(deviceOs, trackerId)
            disposables.add(restClientTracker.api.authenticateTracker(trackerId, authRequest)
                    .map(ResponseMapper.TRACKER_AUTH_URL)
                    .onErrorResumeNext(ErrorHandlerFunction2(restClientTracker, 3))
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe(ConnectConsumer(tracker, view), ConnectErrorConsumer(view, 0)))
        }
    }

    /**
     * load the trackers asynchronously, this calls consumer and
     * error consumer
     */
        fun loadTrackers() {
        // Both callbacks are TrackerListConsumer instances that differ only in the second
        // argument: 0 on the success path and 1 on the error path.
        disposables.add(restClientTracker.getTrackers()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(TrackerListConsumer(this, 0), TrackerListConsumer(this, 1)))
    }

    /**
     * build the list items, a header followed by one item per tracker
     * with its icon url, title and sync information
     */
        fun buildItems(header: String, trackers: List<Tracker>): List<TrackerListItem> {
        // An empty input yields no header either, so the view gets an empty list rather than a
        // lone header.
        if (trackers.isEmpty()) {
            return emptyList()
        } else {
            val trackerListItems = ArrayList<TrackerListItem>()
            trackerListItems.add(TrackerListItem.HeaderItem(header))
            trackers.forEach { tracker ->
                val modelManager1 = modelManager
                val deviceSensors1 = deviceSensors
                // Two connection notions are kept per row. This stored flag enables the title
                // container, while the state resolved below chooses the row's buttons.
                val isConnected = modelManager1.trackers.isConnected(tracker)
                Logger2.d("Trackers info: " + modelManager1.trackers)
                // The on-device step tracker, matched case-insensitively, gets a null title so the
                // adapter substitutes the device brand and model.
                val title = when {
                    tracker.id.equals(DeviceStepTracker.TRACKER_ID, ignoreCase = true) -> null
                    else -> tracker.name
                }
                val trackerIcon = modelManager1.icons.getIcon(IconsInfo.IconType.TRACKER, tracker.id)
                // Null when no tracker icon is stored; otherwise the icon's small url passed
                // through fullImageUrl.
                val iconUrl = trackerIcon?.let { fullImageUrl(it.smallUrl) }
                // Trackers with the web workflow, compared case-insensitively, get the info
                // drawable; all others get the plus drawable.
                val connectBtnImage = when {
                    tracker.workflow.equals(Tracker.WEB, ignoreCase = true) -> R.drawable.ic_action_info_primary
                    else -> R.drawable.ic_action_plus_icon
                }
                val trackerConnectionState = resolveConnectionState(tracker, deviceSensors1)
                // Only connected trackers get a calendar, and only when lastSync is present;
                // otherwise the relative text stays null.
                val calendar = if (trackerConnectionState == TrackerConnectionState.Connected) tracker.lastSync?.let { CalendarFactory.parse(it) } else null
                val relativeTime = when {
                    // Relative to the current time with minute resolution. For example, a sync 90
                    // minutes ago gives "1 hour ago" in an English locale.
                    calendar != null -> DateUtils
                            .getRelativeTimeSpanString(calendar.toInstant().toEpochMilli(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                            .toString()
                    else -> null
                }
                // Rows keep the input order of trackers, after the single header added above.
                trackerListItems.add(TrackerListItem.TrackerItem(isConnected, title, iconUrl, tracker, connectBtnImage, trackerConnectionState, relativeTime))
            }
            return trackerListItems
        }
    }

    /**
     * remove the tracker, showing the loading state while the request runs
     *
     * @param tracker the tracker
     */
        fun refreshTracker(tracker: Tracker) {
        // The loading state is shown before the delete request starts. On completion, doOnComplete
        // runs RefreshSuccess before the UiActionRunnable completion callback. Failures go to
        // TrackerListConsumer with 2 as its second argument.
        view?.setLoading(true)
        val trackerId = tracker.id
        disposables.add(restClientTracker.deleteTracker(trackerId)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnComplete(RefreshSuccess(trackerId, this))
                .subscribe(UiActionRunnable(this), TrackerListConsumer(this, 2)))
    }
}
