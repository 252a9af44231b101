/*
 * Shows the reward card on the home screen: a points text, the current points and a button that
 * opens the reward list. onCreateView inflates the layout and builds the binding. onViewCreated
 * then creates a new presenter and attaches the view; only when rewards are enabled does it
 * subscribe to the points stream and to button clicks, each handled by a RewardsHomeConsumer. The
 * list is opened for a result under request code 2326, and onActivityResult writes the returned
 * points into the same TextView. onDestroyView detaches the presenter and drops the binding.
 */
package com.lorriro.feature.home.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import bindings.FragmentMedicationSmokingBinding
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.ui.me.rewards.list.RewardListActivity
import app.ui.ChallengeMapper
import auth.challenge.ErrorLogHandler
import app.inject.AppComponentImpl
import io.reactivex.Observable
import rewards.RewardsHomeConsumer
import rewards.RewardsHomePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class RewardsHomeFragment : Fragment(), RewardsHomePresenter.RewardsHomeView {

    private lateinit var presenter: RewardsHomePresenter
    private var binding: FragmentMedicationSmokingBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val injector = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = RewardsHomePresenter(
                injector.rewardCache(),
                injector.syncRepositoryProvider.get(),
                AndroidSchedulers.mainThread(),
                injector.remoteConfigReader())
        presenter.attachView(this)

        // When rewards are disabled, the card is hidden and neither subscription below is made, so
        // the card gets no live data.
        setRewardCardVisible(presenter.dfHelper.isRewardsEnabled)

        if (presenter.dfHelper.isRewardsEnabled) {
            setRewardPointsText(presenter.mgHelper.showPoints())

            // Emissions are moved onto the presenter's scheduler, which is the main-thread
            // scheduler passed in above, before they reach the consumer.
            presenter.disposables.add(
                    presenter.syncRepository.points
                            .observeOn(presenter.scheduler)
                            .subscribe(
                                    RewardsHomeConsumer(this, 0),
                                    ChallengeMapper.REWARD_POINTS_ERROR))

            presenter.disposables.add(
                    viewRewardsClicks
                            .subscribe(
                                    RewardsHomeConsumer(this, 1),
                                    ErrorLogHandler.REWARDS_CLICK_ERROR))
        }
    }

    /**
     * A null text falls back to the reward_points string resource.
     */
    fun setRewardPointsText(text: String?) {
        (binding!!.rewardText as TextView).text = text ?: getString(R.string.reward_points)
    }

    override fun showRewardPoints(point: Int) {
        (binding!!.rewardPoints as TextView).text = point.toString()
    }

    fun setRewardCardVisible(enableRewards: Boolean) {
        (binding!!.rewardCard as CardView).visibility = if (enableRewards) View.VISIBLE else View.GONE
    }

    /**
     * The getter builds a new clicks Observable on every read; the click listener is set on the
     * button only when that Observable is subscribed.
     */
    val viewRewardsClicks: Observable<Any>
        get() = RxView.clicks(binding!!.viewRewardsButton as Button)

    override fun openRewardsList() {
        startActivityForResult(Intent(requireContext(), RewardListActivity::class.java), 2326)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rewards_home, container, false)
        // The layout root must be a CardView; it is passed as both the root and the card of the
        // binding.
        val rewardCard = view as CardView
        // missingId always names the next view to look up, so the exception reports the first one
        // not found; for example, if rewardPoints is found but rewardText is not, the message
        // names rewardText.
        var missingId = R.id.rewardPoints
        val rewardPoints = ViewBindings.findChildViewById<TextView>(view, R.id.rewardPoints)
        if (rewardPoints != null) {
            missingId = R.id.rewardText
            val rewardText = ViewBindings.findChildViewById<TextView>(view, R.id.rewardText)
            if (rewardText != null) {
                missingId = R.id.viewRewardsButton
                val viewRewardsButton = ViewBindings.findChildViewById<Button>(view, R.id.viewRewardsButton)
                if (viewRewardsButton != null) {
                    binding = FragmentMedicationSmokingBinding(rewardCard, rewardCard, rewardPoints, rewardText, viewRewardsButton)
                    return rewardCard
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Points are updated only for an OK result to request 2326 that carries data; an extra of
        // 150 shows "150", and a missing extra shows "0".
        if (resultCode == Activity.RESULT_OK && requestCode == 2326 && data != null) {
            val points = data.getIntExtra("intent_extra_reward_points", 0)
            (binding!!.rewardPoints as TextView).text = points.toString()
        }
    }

}
