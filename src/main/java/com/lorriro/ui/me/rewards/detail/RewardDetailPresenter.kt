/*
 * A presenter for the reward detail screen. It holds the REST service, the io and ui schedulers,
 * analytics, the reward cache and the points repository. It also keeps the selected reward and a
 * query string. It drives a RewardDetailView, which covers loading, enabled and visible state,
 * messages, the title and finishing.
 */
package com.lorriro.ui.me.rewards.detail

import app.di.LorriroService as RestClient
import app.mvp.BasePresenter
import app.reward.RewardCache
import app.tracker.RewardPointsRepository
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.rewards.RewardItem
import io.reactivex.Scheduler

class RewardDetailPresenter(val restClientLorriro: RestClient,
                            val ioScheduler: Scheduler,
                            val uiScheduler: Scheduler,
                            val managerAnalytics: ManagerAnalytics,
                            val rewardCache: RewardCache,
                            val rewardRepository: RewardPointsRepository):BasePresenter<RewardDetailPresenter.RewardDetailView>(){
    interface RewardDetailView {
        fun onFinished()
        fun setVisible(visible: Boolean)
        fun setEnabled(enabled: Boolean)
        /**
         * Takes title and message string resource ids, plus optional free text that may be null.
         */
        fun showMessage(titleResId: Int, messageResId: Int, message: String?)
        fun showTitle(title: String)
        fun setLoading(loading: Boolean)
    }
    /**
     * Must be set before rewardItem is read, because that getter throws NullPointerException when
     * this is null.
     */
    var selectedReward: RewardItem? = null
    var query: String = ""

    /** The service the redeem call goes through. */
    val rewardsClient: RestClient
        get() = restClientLorriro

    /** The reward being redeemed; a redeem needs one selected. */
    val rewardItem: RewardItem
        get() = selectedReward!!
}
