/*
 * Shows a reward passed in the intent as a JSON string and redeems it after a confirmation dialog.
 * onCreate builds the presenter from the app-wide component, decodes the reward into the
 * presenter's selectedReward, and listens on confirmSubject. The dialog's confirm listener gets
 * this activity, and each true answer starts redeem, which runs the presenter's redemption
 * Completable. Success returns RESULT_OK and closes the screen. Failure re-enables the button and
 * shows a dialog. Both subscriptions are handed to the presenter's bindLifecycle.
 */
package com.lorriro.ui.me.rewards.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.challenge.ErrorLogConsumer2
import app.inject.AppComponentImpl
import app.post2.DialogClickListener
import app.reward.RewardClaimDialog
import app.ui.MappingFunction
import com.cigna.bodyandmind.R
import com.google.gson.Gson
import com.lorriro.LorriroApp
import com.lorriro.rest.model.rewards.RewardItem
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * One reward: its title and cost, and a redeem button that asks for confirmation first.
 */
class RewardDetailActivity : AppCompatActivity(), RewardDetailPresenter.RewardDetailView {

    /**
     * The answer of the confirmation dialog: true redeems the reward.
     */
    @JvmField
    val confirmSubject: PublishSubject<Boolean> = PublishSubject.create()

    private lateinit var presenter: RewardDetailPresenter
    private lateinit var redeemButton: Button
    private lateinit var loading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_detail)
        // The component comes from the application instance, not through an injectComponent
        // override. The cast throws if it is any other type.
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = RewardDetailPresenter(
            component.dataServiceProvider.get(),
            Schedulers.io(),
            AndroidSchedulers.mainThread(),
            component.managerAnalyticsProvider.get(),
            component.rewardCache(),
            component.syncRepositoryProvider.get()
        )
        // If the extra is missing, Gson returns null for a null string, and the reward.title read
        // below throws.
        val reward = Gson().fromJson(intent.getStringExtra(KEY_REWARD), RewardItem::class.java)
        presenter.selectedReward = reward
        showTitle(reward.title ?: "")
        findViewById<TextView>(R.id.rewardCost).text = getString(R.string.reward_points_cost, reward.pointsCost)
        loading = findViewById(R.id.loading)
        redeemButton = findViewById(R.id.redeemButton)
        // Each tap builds a new dialog. Its confirm listener gets this activity, which exposes
        // confirmSubject for the answer.
        redeemButton.setOnClickListener {
            RewardClaimDialog().apply {
                rewardPoints = reward.pointsCost.toInt()
                rewardDisplayName = reward.title
                onConfirmListener = DialogClickListener(this@RewardDetailActivity)
            }.show(supportFragmentManager, RewardClaimDialog.TAG)
        }
        presenter.attachView(this)
        // filter { it } drops false answers, so only a confirmation redeems. Errors in the stream
        // go to ErrorLogConsumer2.
        presenter.bindLifecycle(confirmSubject.filter { it }.subscribe({ redeem() }, ErrorLogConsumer2.LOG_REDEEM_REWARD_ERROR))
    }

    private fun redeem() {
        // Shows the spinner and disables the button before the request, so another tap can't start
        // a second redemption while this one runs.
        setLoading(true)
        setEnabled(false)
        presenter.bindLifecycle(
            MappingFunction<Any, Completable>(presenter).apply(true)
                .subscribeOn(presenter.ioScheduler)
                .observeOn(presenter.uiScheduler)
                .subscribe({
                    setLoading(false)
                    onFinished()
                }, {
                    // On failure the button is re-enabled for a retry, and the throwable's message
                    // is shown when there is one.
                    setLoading(false)
                    setEnabled(true)
                    showMessage(R.string.reward_redeem_failed, R.string.error_completing_request, it.message)
                })
        )
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling into this activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onFinished() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * This overrides Activity.setVisible, so the call shows or hides only the redeem button, not
     * the window.
     */
    override fun setVisible(visible: Boolean) {
        redeemButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        redeemButton.isEnabled = enabled
    }

    override fun showMessage(titleResId: Int, messageResId: Int, message: String?) {
        // A non-null message replaces the messageResId text, and the title resource is always
        // used.
        AlertDialog.Builder(this)
            .setTitle(titleResId)
            .setMessage(message ?: getString(messageResId))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.rewardTitle).text = title
    }

    override fun setLoading(loading: Boolean) {
        this.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_REWARD = "key_reward"

        /**
         * The reward is sent as a Gson JSON string that onCreate decodes, so only the fields Gson
         * serializes arrive.
         */
        fun createIntent(context: Context, reward: RewardItem): Intent =
            Intent(context, RewardDetailActivity::class.java).putExtra(KEY_REWARD, Gson().toJson(reward))
    }
}
