/*
 * Presenter for a team challenge screen that fetches a team's participants and passes a remote
 * config URL to its view. show turns the service's single response into an observable of that
 * response's items. It subscribes on ioScheduler and delivers on mainScheduler. Callers subscribe
 * to it themselves and can pass the resulting Disposable to addDisposable, which forwards it to
 * bindLifecycle. onFindOutMoreClicked reads challengesUrl from remote config and hands it to the
 * attached view; while no view is attached, the safe call makes it do nothing.
 */
package app.challenge

import app.config.RemoteConfigReader
import app.di.EnterpriseChallengeService
import app.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Participant
import javax.inject.Inject
import login2.UserSessionManager

class ChallengePresenter @Inject constructor(
    managerAnalytics: ManagerAnalytics,
    private val challengeRepository: ChallengeRepository,
    @JvmField val restClientEnterpriseChallenge: EnterpriseChallengeService,
    loginManager: UserSessionManager,
    private val remoteConfig: RemoteConfigReader,
    @JvmField val ioScheduler: io.reactivex.Scheduler,
    @JvmField val mainScheduler: io.reactivex.Scheduler
) : BasePresenter<ChallengePresenter.ChallengeView2>() {

    /**
     * These are the callbacks the presenter can drive on its attached view; of them, only
     * showMessage is called in this class.
     */
    interface ChallengeView2 {
        fun showLoading()
        fun showMessage(message: String)
        fun setRefreshing(refreshing: Boolean)
        fun hideLoading()
        fun showEmptyState()
        fun setJoinEnabled(enabled: Boolean)
        fun showParticipants(participants: List<Participant>?)
    }

    /**
     * The members of the team, loaded on the io scheduler and delivered on the main one.
     */
    fun show(challengeId: String, teamId: String): Observable<List<Participant>> =
        restClientEnterpriseChallenge.getTeamParticipants(challengeId, teamId)
            .map { it.items }
            .toObservable()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

    /** Opens the team challenge FAQ. */
    fun onFindOutMoreClicked() {
        view?.showMessage(remoteConfig.challengesUrl)
    }

    fun addDisposable(disposable: Disposable) {
        bindLifecycle(disposable)
    }
}
