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
import app.inject.AppComponentImpl
import app.post2.DialogClickListener
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.rewards.RewardItem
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
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = RewardDetailPresenter(
            component.dataServiceProvider.get(),
            Schedulers.io(),
            AndroidSchedulers.mainThread(),
            component.managerAnalyticsProvider.get(),
            component.rewardCache(),
            component.syncRepositoryProvider.get()
        )
        val rewardId = intent.getStringExtra(KEY_ID) ?: ""
        showTitle(intent.getStringExtra(KEY_TITLE) ?: "")
        findViewById<TextView>(R.id.rewardCost).text = getString(R.string.reward_points_cost, intent.getLongExtra(KEY_COST, 0))
        loading = findViewById(R.id.loading)
        redeemButton = findViewById(R.id.redeemButton)
        redeemButton.setOnClickListener {
            val listener = DialogClickListener(this)
            AlertDialog.Builder(this)
                .setMessage(R.string.reward_redeem_confirm)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show()
        }
        presenter.attachView(this)
        presenter.bindLifecycle(confirmSubject.filter { it }.subscribe { redeem(rewardId) })
    }

    private fun redeem(rewardId: String) {
        setLoading(true)
        setEnabled(false)
        presenter.bindLifecycle(
            presenter.restClientLorriro.api.redeemReward(rewardId)
                .subscribeOn(presenter.ioScheduler)
                .observeOn(presenter.uiScheduler)
                .subscribe({
                    setLoading(false)
                    onFinished()
                }, {
                    setLoading(false)
                    setEnabled(true)
                    showMessage(R.string.reward_redeem_failed, R.string.error_completing_request, it.message)
                })
        )
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onFinished() {
        finish()
    }

    override fun setVisible(visible: Boolean) {
        redeemButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        redeemButton.isEnabled = enabled
    }

    override fun showMessage(titleResId: Int, messageResId: Int, message: String?) {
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
        private const val KEY_ID = "key_reward_id"
        private const val KEY_TITLE = "key_reward_title"
        private const val KEY_COST = "key_reward_cost"

        fun createIntent(context: Context, reward: RewardItem): Intent =
            Intent(context, RewardDetailActivity::class.java)
                .putExtra(KEY_ID, reward.id)
                .putExtra(KEY_TITLE, reward.title)
                .putExtra(KEY_COST, reward.pointsCost)
    }
}
