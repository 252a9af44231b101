/*
 * Presenter that maps repository history and tracker-connection state into ScreenItem rows, caches
 * the latest rows in screenComponents and sends the whole list to the attached ScreenView after
 * every change. loadData is the entry point. The clock's isSyncScheduled flag decides whether it
 * reuses the cached rows or subscribes afresh. A pending sync triggers updateComponents, which
 * marks the tracker row as syncing and re-queries history once the clock's remaining seconds pass.
 * Click handlers only forward to the view, using the cached weekly goal or the remote-config URL.
 * Every subscription is added to the base presenter's disposables.
 */
package app.melravio

import app.config.RemoteConfigReader
import app.pelterio.PelteRioRepository
import app.mvp.BasePresenter
import data.KeepMovingRepository as SyncClock
import app.valsara.ValsaRaMapper
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDelaySubscriptionOther
import io.reactivex.schedulers.Schedulers
import auth.challenge.ErrorLogHandler
import com.lorriro.analytics.ManagerAnalytics
import java.util.concurrent.TimeUnit

class PelteRioViewModel(
        val repository: PelteRioRepository,
        val analytics: ManagerAnalytics,
        val remoteConfigReader: RemoteConfigReader,
        val clock: SyncClock) : BasePresenter<PelteRioViewModel.ScreenView>() {

    /**
     * Weekly goal from the last zipped history. It stays null until the first emission, so
     * onChangeTargetClicked does nothing before then.
     */
    var cachedIndex: Int? = null
    /**
     * Rows last built. Each handler below replaces this list and resends it whole. It starts
     * empty, so a showScreen before the first emission renders no rows.
     */
    var screenComponents: List<ScreenItem> = mutableListOf()

    fun loadData(animate: Boolean) {
        // Once a sync has been scheduled, later loads skip the fresh query. They redisplay the
        // cached rows and queue another delayed reload.
        if (clock.isSyncScheduled) {
            // update UI
            view?.showScreen(screenComponents, animate)
            updateComponents()
            return
        }
        // A positive wait means a sync is pending. The tracker row is marked busy and the delayed
        // reload is queued before the fresh query. The flag is then set, so the next loadData
        // takes the branch above.
        if (clock.secondsUntilSync() > 0) {
            updateComponents()
            clock.isSyncScheduled = true
        }

        // zip pairs the n-th history with the n-th connection value, so a new row list is built
        // only after both sources have emitted again.
        disposables.add(
                Observable.zip(
                        repository.getValsaRaHistory(),
                        repository.observeTrackersConnected(),
                        BiFunction { history: ValsaRaHistory, connected: Boolean ->
                            // The current weekly goal, which Change target opens with (as CallbackConsumer keeps it).
                            cachedIndex = history.weeklyGoal.toInt()
                            ValsaRaMapper(7).toComponents(history, connected, clock.weekdaysProvider)
                        }
                ).subscribe(
                { items ->
                    screenComponents = items
                    // The rows were stored above even if view is null, so a later notifyView can
                    // still show them.
                    view?.showScreen(items, animate)
                },
                ErrorLogHandler.HANDLER_7,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
        ))

    }

    fun updateComponents() {
        // Only TrackersSyncItem rows change: each is copied with syncingInProgress set to true,
        // and every other row passes through unchanged.
        val components = screenComponents.map { component ->
            if (component is ScreenItem.TrackersSyncItem) component.copy(syncingInProgress = true)
            else component
        }

        this.screenComponents = components.toList()
        // The busy state is shown without animation before the delayed query starts.
        notifyView(false)

        // ObservableDelaySubscriptionOther subscribes to the history query only after the timer
        // emits. The query therefore runs secondsUntilSync seconds later on the computation
        // scheduler; for example, 30 gives a reload about 30 s after this call. Each history is
        // paired with true and handed to CallbackConsumer.
        disposables.add(
                ObservableDelaySubscriptionOther(
                        repository.getValsaRaHistory().map { Pair(it, true) },
                        Observable.timer(clock.secondsUntilSync(), TimeUnit.SECONDS, Schedulers.computation())
                ).subscribe(
                CallbackConsumer(this, false),
                ErrorLogHandler.HANDLER_7,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()))
    }

    fun notifyView(animate: Boolean) {
        view?.showScreen(screenComponents, animate)
    }

    /** The screen's loading flag; it is cleared before the weekly history is mapped. */
    class ScreenState {
        @JvmField var loading = false
    }

    @JvmField val state = ScreenState()

    /** The rows last mapped from the weekly history; render shows them. */
    @JvmField var weeklyItems: List<ScreenItem> = emptyList()

    /**
     * Replaces the shown rows with weeklyItems, which drops any expanded or syncing flags set on
     * screenComponents.
     */
    fun render(animate: Boolean) {
        screenComponents = weeklyItems
        notifyView(animate)
    }

    fun onTrackersCardClicked() {
        view?.openTrackers()
    }

    fun onInfoClicked() {
        // Nothing opens when remote config has no URL.
        remoteConfigReader.valsaRaUrl?.let { view?.openInfoUrl(it) }
    }

    /**
     * Opens the same remote-config URL as onInfoClicked.
     */
    fun onWHOCardClicked() {
        remoteConfigReader.valsaRaUrl?.let { view?.openInfoUrl(it) }
    }

    /**
     * Expands or collapses the week the action names and shows the list again.
     */
    fun onProgressCardExpanded(action: ExpandAction) {
        screenComponents = screenComponents.map {
            // Weeks are matched by startDate, the same value their getStableId returns. An
            // identifier that matches no week leaves the rows unchanged but still redisplays them.
            if (it is ScreenItem.WeeklyProgressItem && it.startDate == action.itemIdentifier) it.copy(expanded = action.isExpanded) else it
        }
        notifyView(false)
    }

    fun onSeeAllClicked() {
        view?.openHistory()
    }

    fun onChangeTargetClicked() {
        cachedIndex?.let { view?.openChangeTarget(it) }
    }

    interface ScreenView {
        fun showProgress(progress: Int)
        fun showLoading()
        fun hideLoading()
        fun showScreen(components: List<ScreenItem>, animate: Boolean)
        fun showError(message: String)
        fun openTrackers()
        fun openInfoUrl(infoUrl: String)
        fun openHistory()
        fun openChangeTarget(target: Int)
    }
}
