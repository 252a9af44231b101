package app.rewards

import app.config.RemoteConfigReader
import app.di.LorriroService
import app.mvp.BasePresenter
import app.reward.RewardCache
import app.session.ErrorLogConsumer
import app.tracker.RewardPointsRepository
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.rewards.RewardItem
import lk.k_2
import lk.p_2
import rk.a_2

/**
 * Both schedulers share type p_2, so swapping these two arguments still compiles.
 */
class RewardsPresenter(private val restClientLorriro: LorriroService,
                       private val subscribeScheduler: p_2,
                       private val observeScheduler: p_2,
                       private val managerAnalytics: ManagerAnalytics,
                       private val rewardRepository: RewardPointsRepository,
                       val rewardFilter: RewardCache,
                       val remoteService: RemoteConfigReader):
        BasePresenter<RewardsPresenter.RewardsView>() {

    /**
     * Pairs the two lists so showRewards gets featured and other rewards in one call.
     */
    data class FeaturedMoreRewardItems(val featuredRewards: List<RewardItem>, val moreRewards: List<RewardItem>)

    interface RewardsView {
        fun observeRewards(): k_2<Any>
        fun showStatus(dismiss: Boolean, points: Int, count: String)
        fun showMessage(title: String, message: String)
        fun showTitle(title: String)
        fun setRefreshing(activate: Boolean)
        fun setLoading(loading: Boolean)
        fun setEmptyState(shouldShow: Boolean)
        fun setButtonEnabled(enabled: Boolean)
        /**
         * points may be null here and in showCount.
         */
        fun showBadge(points: Int?)
        fun close()
        fun showCount(points: Int?)
        fun showDialog(icons: Boolean, title: String?, body: String?)
        fun openLink(url: String, urlType: String?)
        fun setVisible(visible: Boolean)
        fun showRewards(rewards: FeaturedMoreRewardItems)
        fun showRewardDetail(reward: RewardItem)
        fun navigateTo(regex: String?)
        /**
         * A query answered by the view, unlike the other members, which push state to it.
         */
        fun isRedeemable(): Boolean
    }

    private var featuredLoaded = false

    fun loadRewards(view: RewardsView) {
        // observeScheduler goes to y and subscribeScheduler to u; keep this pairing when editing.
        disposables.b(rewardRepository.points
                .y(observeScheduler)
                .u(subscribeScheduler)
                .w(RewardsResultHandler(this, view, 2), ErrorLogConsumer.INSTANCE, a_2.c, a_2.d))
    }
}
