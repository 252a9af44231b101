/*
 * Presenter that runs PelteRioRepository streams for a ViewCallbacks view and adds each resulting
 * Disposable to the base class's disposables, so they all end together. Results go through
 * ValsaRaConsumer, with kind 1 for tracker connection and 0 for the weekly target, and errors go
 * to separate handlers. attach and detach bind the view to BasePresenter and unbind it. valsaRa
 * holds the current target that isGoalChanged compares against.
 */
package app.pelterio

import auth.challenge.ErrorLogHandler
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.timeline.valsara.ValsaRa
import app.config.RemoteConfigReader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.mvp.BasePresenter
import settings.SettingsStore
import app.ui.ChallengeMapper

class PelteRioViewModel(
    @JvmField val pelteRioRepository: PelteRioRepository,
    @JvmField val managerAnalytics: ManagerAnalytics,
    @JvmField val settingsStore: SettingsStore,
    @JvmField val sessionStore: RemoteConfigReader,
    @JvmField val pelteRioPreferences: PelteRioPreferences
) : BasePresenter<PelteRioViewModel.ViewCallbacks>(
) {

    /**
     * This class never assigns it, so isGoalChanged returns false while it is null.
     */
    @JvmField var valsaRa: ValsaRa? = null

    fun checkTrackerConnection(vc: ViewCallbacks) {
        val disposable = pelteRioRepository.observeTrackersConnected()
            .subscribe(ValsaRaConsumer(vc, this, 1), ErrorLogHandler.HANDLER_12)
        // Keeping the subscription in disposables lets it be disposed along with the presenter's
        // others.
        disposables.add(disposable)
    }

    fun loadValsaRa(vc: ViewCallbacks) {
        val disposable = pelteRioRepository.loadValsaRa()
            .subscribe(ValsaRaConsumer(vc, this, 0), ChallengeMapper.onError)
        disposables.add(disposable)
    }

    /**
     * Returns true only when a target with a non-null weeklyGoal exists and that goal differs from
     * the given one by equals: weeklyGoal "5" and goal "4" give true. A missing target or goal
     * gives false.
     */
    fun isGoalChanged(goal: String): Boolean
    {
        var b =false
        valsaRa?.let {
            b =  (it.weeklyGoal?.let { goal!=it }?:false)
        }
        return b
    }

    fun attach(vc: ViewCallbacks) {
        attachView(vc)
    }

    fun detach() {
        detachView()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    interface ViewCallbacks {

        fun hideChangeTargetHint()

        fun observeProgress() : Observable<Int>?
        fun observeRewards() : Observable<Any>?
        fun showCount(i: Int)
        fun showTarget(valsaRa: ValsaRa, b: Boolean)
        fun trackEvent(number : Int,s: String, eventCategory: String,msg: String)
        fun showMessage(message : String)
        fun onStart()
        fun onRetry()
        fun observeTrackers() : Observable<Any>
        fun observeTargetStream() : Observable<Any>?
        fun observeHabits(): Observable<Any>?
        fun showError()
        fun showContent()
        fun setSyncing(b: Boolean)
        fun hideProgress()
        fun dismissDialog()
    }

}
