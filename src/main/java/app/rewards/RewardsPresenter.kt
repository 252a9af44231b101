/*
 * Presents reward points to a rewards screen. loadRewards subscribes to the points stream of
 * RewardPointsRepository and passes each emission to a RewardsResultHandler built with this
 * presenter and the given view. Errors go to ErrorLogConsumer, while completion and onSubscribe
 * are handled by empty callbacks. The subscription is kept in the presenter's disposables.
 * Constructor values marked JvmField are exposed to Java as plain public fields with no getters.
 */
package app.rewards

import app.config.RemoteConfigReader
import app.di.LorriroService
import app.mvp.BasePresenter
import app.reward.RewardCache
import app.session.ErrorLogConsumer
import app.tracker.RewardPointsRepository
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.rewards.RewardItem
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.internal.functions.Functions

/**
 * Both schedulers share type Scheduler, so swapping these two arguments still compiles.
 */
class RewardsPresenter(@JvmField val restClient: LorriroService,
                       @JvmField val subscribeScheduler: Scheduler,
                       @JvmField val observeScheduler: Scheduler,
                       @JvmField val analytics: ManagerAnalytics,
                       private val rewardRepository: RewardPointsRepository,
                       @JvmField val rewardFilter: RewardCache,
                       @JvmField val remoteService: RemoteConfigReader):
        BasePresenter<RewardsPresenter.RewardsView>() {

    /**
     * Holds two separate reward lists, featured and more, which are passed together in one call to
     * RewardsView.showRewards.
     */
    data class FeaturedMoreRewardItems(val featuredRewards: List<RewardItem>, val moreRewards: List<RewardItem>)

    /**
     * Callbacks a rewards screen implements; loadRewards receives the view as a parameter and
     * hands it to the result handler.
     */
    interface RewardsView {
        fun observeRewards(): Observable<Any>
        fun showStatus(dismiss: Boolean, points: Int, count: String?)
        fun showMessage(title: String, message: String)
        fun showMessage(message: String?)
        fun showPointsExpiry(date: String, url: String)
        fun setExternalMode(external: Boolean, authUrl: String?, referrer: String?)
        fun showDescription(description: String)
        fun shouldOpenAuth(): Boolean
        fun openAuthUrl(authUrl: String?, referrer: String?)
        fun showTitle(title: String)
        fun setRefreshing(activate: Boolean)
        fun setLoading(loading: Boolean)
        fun setEmptyState(shouldShow: Boolean)
        fun setButtonEnabled(enabled: Boolean)
        fun showBadge(points: Int?)
        fun close()
        fun showCount(points: Int?)
        fun showDialog(icons: Boolean, title: String?, body: String?)
        fun openLink(url: String, urlType: String?)
        fun setVisible(visible: Boolean)
        fun showRewards(rewards: FeaturedMoreRewardItems)
        fun showRewardDetail(reward: RewardItem)
        fun navigateTo(regex: String?)
        fun isRedeemable(): Boolean
    }

    /**
     * Public mutable flag, exposed to Java as a field, starting false.
     */
    @JvmField var featuredLoaded = false

    /**
     * Each call subscribes again and adds another disposable; earlier subscriptions are not
     * cancelled here, so repeated calls leave several handlers receiving emissions.
     */
    fun loadRewards(view: RewardsView) {
        // observeScheduler goes to observeOn and subscribeScheduler to subscribeOn; keep this pairing when editing.
        disposables.add(rewardRepository.points
                .observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(RewardsResultHandler(this, view, 2), ErrorLogConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }
}
