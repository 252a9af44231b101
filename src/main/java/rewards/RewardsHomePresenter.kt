/*
 * Presenter for the reward points card on Home. It is built with a reward cache, the points
 * repository, a scheduler and the remote config reader, and its view either shows a balance or
 * opens the rewards list.
 */
package rewards

import app.config.RemoteConfigReader
import app.mvp.BasePresenter
import app.reward.RewardCache
import app.tracker.RewardPointsRepository
import io.reactivex.Scheduler

/**
 * The reward points card on Home.
 */
class RewardsHomePresenter(
    val mgHelper: RewardCache,
    val syncRepository: RewardPointsRepository,
    val scheduler: Scheduler,
    val dfHelper: RemoteConfigReader
) : BasePresenter<RewardsHomePresenter.RewardsHomeView>() {

    interface RewardsHomeView {
        fun showRewardPoints(point: Int)
        fun openRewardsList()
    }
}
