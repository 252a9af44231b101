/*
 * Shows the rewards screen and acts as the view of a RewardsPresenter, which calls the show and
 * set methods below to fill it in. onCreate builds the presenter, subscribes a
 * RewardsResultHandler to the adapter's row clicks and asks for the first load. The presenter's
 * showBadge call stores the balance in a field, and finish returns that balance to the caller. One
 * view mode lists rewards in a RecyclerView, and the other, set by setExternalMode, shows a single
 * partner button instead of the list.
 */
package com.lorriro.ui.me.rewards.list

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.CustomTabsHelper
import app.inject.AppComponentImpl
import app.rewards.ActionClickListener
import app.rewards.RewardTriggerView
import app.rewards.RewardsListHandler
import app.rewards.RewardsPresenter
import app.rewards.RewardsResultHandler
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.rewards.RewardItem
import com.lorriro.ui.me.rewards.detail.RewardDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The rewards catalogue: the points balance, the ways to earn points and the rewards that can be
 * redeemed. The balance goes back to the caller as "intent_extra_reward_points".
 */
class RewardListActivity : AppCompatActivity(), RewardsPresenter.RewardsView {

    /**
     * Looks the screen's views up once; it must be built after setContentView, because the ids are
     * searched in the inflated layout.
     */
    class Binding(activity: AppCompatActivity) {
        val points: TextView = activity.findViewById(R.id.rewardPoints)
        val status: TextView = activity.findViewById(R.id.rewardStatus)
        val description: TextView = activity.findViewById(R.id.rewardDescription)
        val expiry: TextView = activity.findViewById(R.id.rewardExpiry)
        val methods: LinearLayout = activity.findViewById(R.id.rewardMethods)
        val rewardList: RecyclerView = activity.findViewById(R.id.rewardList)
        val emptyState: TextView = activity.findViewById(R.id.rewardEmptyState)
        val loading: ProgressBar = activity.findViewById(R.id.loading)
        val authButton: Button = activity.findViewById(R.id.rewardAuthButton)
    }

    lateinit var binding: Binding
    private lateinit var presenter: RewardsPresenter
    private val adapter = RewardsAdapter()
    /**
     * The balance from the last showBadge call; it stays null until the presenter reports one, and
     * finish reads it.
     */
    private var points: Int? = null
    /**
     * Starts false and is read and cleared by shouldOpenAuth.
     */
    private var openAuth = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_list)
        binding = Binding(this)
        binding.rewardList.layoutManager = LinearLayoutManager(this)
        binding.rewardList.adapter = adapter
        // Adds one RewardTriggerView per RewardMethod value, in declaration order, to the
        // earning-methods column.
        RewardMethod.values().forEach { binding.methods.addView(RewardTriggerView(this, it)) }

        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = RewardsPresenter(
            component.dataServiceProvider.get(),
            Schedulers.io(),
            AndroidSchedulers.mainThread(),
            component.managerAnalyticsProvider.get(),
            component.syncRepositoryProvider.get(),
            component.rewardCache(),
            component.remoteConfigReader()
        )
        // The view is attached before the clicks are bound and the load starts, so that callbacks
        // from the load have a screen to update.
        presenter.attachView(this)
        // rewardClicks is a PublishSubject, so it only delivers clicks made after this
        // subscription; no row can exist before it, because the list is still empty here.
        presenter.bindLifecycle(observeRewards().subscribe(RewardsResultHandler(this, presenter)))
        presenter.loadRewards(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun finish() {
        // Without a reported balance no result is set, and the caller receives the default
        // cancelled result with no extra.
        points?.let { setResult(RESULT_OK, Intent().putExtra("intent_extra_reward_points", it)) }
        super.finish()
    }

    /**
     * Keeps the screen a partner link was opened from, for the partner's return.
     */
    fun trackReferrer(referrer: String?) {
        presenter.rewardFilter.referrer = referrer
    }

    override fun observeRewards(): Observable<Any> = adapter.rewardClicks

    /**
     * The dismiss flag only picks which text is formatted with points: the "cap reached" text or
     * the normal monthly cap text.
     */
    override fun showStatus(dismiss: Boolean, points: Int, count: String?) {
        binding.status.text = if (dismiss) getString(R.string.reward_monthly_cap_reached, points) else getString(R.string.reward_monthly_cap, points)
    }

    override fun showMessage(title: String, message: String) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showMessage(message: String?) {
        // A null message falls back to the generic request error text.
        Toast.makeText(this, message ?: getString(R.string.error_completing_request), Toast.LENGTH_LONG).show()
    }

    override fun showTitle(title: String) {
        setTitle(title)
    }

    /**
     * Pull-to-refresh and first load share the same progress bar.
     */
    override fun setRefreshing(activate: Boolean) {
        setLoading(activate)
    }

    override fun setLoading(loading: Boolean) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setEmptyState(shouldShow: Boolean) {
        binding.emptyState.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.authButton.isEnabled = enabled
    }

    override fun showBadge(points: Int?) {
        // Only stores the value, for finish; nothing on screen changes here.
        this.points = points
    }

    override fun close() {
        finish()
    }

    override fun showCount(points: Int?) {
        // A null count shows as "0".
        binding.points.text = (points ?: 0).toString()
    }

    override fun showDialog(icons: Boolean, title: String?, body: String?) {
        AlertDialog.Builder(this).setTitle(title).setMessage(body).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun openLink(url: String, urlType: String?) {
        // The link's type is stored as the referrer before the browser opens, so the presenter's
        // filter holds it when the user comes back.
        trackReferrer(urlType)
        CustomTabsHelper.openUrl(this, url, true)
    }

    override fun setVisible(visible: Boolean) {
        binding.rewardList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showRewards(rewards: RewardsPresenter.FeaturedMoreRewardItems) {
        // Featured rewards come first and the others follow: with 2 featured and 3 more, rows 0
        // and 1 are featured and rows 2 to 4 are the rest. The whole list is rebound each time.
        adapter.items = rewards.featuredRewards + rewards.moreRewards
        adapter.notifyDataSetChanged()
    }

    override fun showRewardDetail(reward: RewardItem) {
        startActivityForResult(RewardDetailActivity.createIntent(this, reward), REQUEST_DETAIL)
    }

    /** A redeemed reward costs points: the balance and the rewards load again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a detail screen closed with RESULT_OK triggers the reload; a back press or any
        // other request code is ignored.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) RewardsListHandler(presenter, 0).accept(Unit)
    }

    override fun navigateTo(regex: String?) {
        // A null target does nothing; otherwise the string is opened as a URL in a custom tab.
        regex?.let { CustomTabsHelper.openUrl(this, it, true) }
    }

    /**
     * Mirrors the enabled state that setButtonEnabled last gave the partner button.
     */
    override fun isRedeemable(): Boolean = binding.authButton.isEnabled

    override fun showPointsExpiry(date: String, url: String) {
        binding.expiry.visibility = View.VISIBLE
        binding.expiry.text = getString(R.string.reward_points_expiry, date)
        // With an empty URL the expiry line is shown but not clickable. This method only ever
        // makes the line visible.
        if (url.isNotEmpty()) binding.expiry.setOnClickListener { CustomTabsHelper.openUrl(this, url, true) }
    }

    /**
     * External rewards are redeemed at a partner: the button opens the partner's page.
     */
    override fun setExternalMode(external: Boolean, authUrl: String?, referrer: String?) {
        // The partner button and the reward list are shown in turn, never together.
        binding.authButton.visibility = if (external) View.VISIBLE else View.GONE
        binding.rewardList.visibility = if (external) View.GONE else View.VISIBLE
        // The click listener is only replaced when a URL is given, so a listener set by an earlier
        // call stays in place otherwise. A null referrer is passed on as an empty string.
        if (external && authUrl != null) {
            binding.authButton.setOnClickListener(ActionClickListener(this, authUrl, referrer ?: ""))
        }
    }

    override fun showDescription(description: String) {
        binding.description.text = description
    }

    /**
     * The partner page opens by itself once, when the screen was opened to redeem.
     */
    override fun shouldOpenAuth(): Boolean = openAuth.also { openAuth = false }

    override fun openAuthUrl(authUrl: String?, referrer: String?) {
        // Without a URL nothing happens, and the referrer is not recorded either.
        authUrl?.let {
            trackReferrer(referrer)
            CustomTabsHelper.openUrl(this, it, true)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the detail screen's result.
         */
        private const val REQUEST_DETAIL = 2327
    }

    /**
     * One row a reward: its title and its cost in points.
     */
    class RewardsAdapter : RecyclerView.Adapter<RewardsAdapter.Holder>() {

        /**
         * Replaced as a whole by showRewards, which then asks for a full rebind.
         */
        var items: List<RewardItem> = emptyList()
        /**
         * Each tapped row emits its RewardItem here; the activity returns this subject from
         * observeRewards.
         */
        val rewardClicks: PublishSubject<Any> = PublishSubject.create()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            // Reuses the plan row layout: the title holds the reward name and the subtitle holds
            // its formatted cost.
            val title: TextView = view.findViewById(R.id.planTitle)
            val subtitle: TextView = view.findViewById(R.id.planSubtitle)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val reward = items[position]
            holder.title.text = reward.title
            holder.subtitle.text = holder.itemView.context.getString(R.string.reward_points_cost, reward.pointsCost)
            // The listener is set again on every bind, so a recycled row emits the reward it
            // currently shows, not the one it was first created for.
            holder.itemView.setOnClickListener { rewardClicks.onNext(reward) }
        }
    }
}
