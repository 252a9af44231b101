package app.challenge

import app.config.RemoteConfigReader
import app.di.EnterpriseChallengeService
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Participant
import javax.inject.Inject
import login2.UserSessionManager

/**
 * ioScheduler and mainScheduler share one type, so swapping the two arguments still compiles.
 */
class ChallengePresenter @Inject constructor(
    managerAnalytics: ManagerAnalytics,
    private val challengeRepository: ChallengeRepository,
    private val restClientEnterpriseChallenge: EnterpriseChallengeService,
    loginManager: UserSessionManager,
    private val remoteConfig: RemoteConfigReader,
    private val ioScheduler: lk.p_2,
    private val mainScheduler: lk.p_2
) : BasePresenter<ChallengePresenter.ChallengeView>() {

    /**
     * Callbacks the presenter drives to show loading, messages, empty state and participants.
     */
    interface ChallengeView {
        fun showLoading()
        fun showMessage(message: String)
        fun setRefreshing(refreshing: Boolean)
        fun hideLoading()
        fun showEmptyState()
        fun setJoinEnabled(enabled: Boolean)
        fun showParticipants(participants: List<Participant>)
    }
}
