package app.melravio

import app.config.RemoteConfigReader
import app.pelterio.PelteRioRepository
import app.mvp.BasePresenter
import app.sync.SyncClock
import auth.challenge.ErrorLogHandler
import com.lorriro.analytics.ManagerAnalytics
import java.util.concurrent.TimeUnit

class PelteRioViewModel(
        val repository: PelteRioRepository,
        val analytics: ManagerAnalytics,
        val remoteConfigReader: RemoteConfigReader,
        val clock: SyncClock) : BasePresenter<PelteRioViewModel.ScreenView>() {

    var cachedIndex: Int? = null
    /**
     * The list last shown; loadData reuses it when a sync is already scheduled.
     */
    var screenComponents: List<ScreenItem> = mutableListOf()

    fun loadData(animate: Boolean) {
        // A sync is already under way, so the cached list is redrawn and refreshed without
        // subscribing to the repository again.
        if (clock.isSyncScheduled) {
            // update UI
            view?.showScreen(screenComponents, animate)
            updateComponents()
            return
        }
        // Marks the sync as scheduled, so later loadData calls take the early return above.
        if (clock.secondsUntilSync() > 0) {
            updateComponents()
            clock.isSyncScheduled = true
        }

        // Weekly history and tracker connection state are combined into one list, which is cached
        // before it is shown.
        disposables.b(
                lk.k_2.D(
                        repository.getValsaRaHistory(),
                        repository.observeTrackersConnected(),
                        j1.b_2.o
                ).w(
                { items ->
                    screenComponents = items
                    view?.showScreen(items, animate)
                },
                ErrorLogHandler.HANDLER,
                rk.a_2.c,
                rk.a_2.d
        ))

    }

    fun updateComponents() {
        // Only the sync row changes, to show syncing in progress; every other item is kept as it
        // is.
        val components = screenComponents.map { component ->
            if (component is ScreenItem.TrackersSyncItem) component.copy(syncingInProgress = true)
            else component
        }

        this.screenComponents = components.toList()
        // Redrawn without animation, so the sync row updates at once.
        notifyView(false)

        // Weekly history is combined with a source of clock.secondsUntilSync() seconds before the
        // result is handed on.
        disposables.b(
                wk.b_2(
                        repository.getValsaRaHistory(),
                        lk.k_2.B(clock.secondsUntilSync(), TimeUnit.SECONDS, fl.a_2.b)
                ).w(
                tc.h_2(this),
                qc.b_2.v,
                rk.a_2.c,
                rk.a_2.d))
    }

    fun notifyView(animate: Boolean) {
        view?.showScreen(screenComponents, animate)
    }

    interface ScreenView {
        fun showProgress(progress: Int)
        fun showLoading()
        fun hideLoading()
        fun showScreen(components: List<ScreenItem>, animate: Boolean)
        fun showError(message: String)
    }
}
