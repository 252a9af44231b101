/*
 * Renders one challenge as a card. bindChallenge fills in the title, an optional subtitle, the
 * badge image and an activity label whose text gets a team suffix for every type other than
 * INDIVIDUAL. The rank is shown only when the user has joined and the challenge has started. A
 * formatted average result appears only for completed individual challenges. showPlace is public,
 * so callers can also update the rank on its own after binding.
 */
package com.lorriro.feature.newchallenge.challenge.view

import activities.getActivityName
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewstate.ChallengeViewBinding
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.utils.extensions.loadImage
import app.hba1c.ActivityUiKt.challengeActivityIcon
import activities.ChallengeActivityItem
import metrics.MetricFormatter
import views.setVisibility
import views.setVisible
import views.show

class ChallengeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Assigned in init only after inflation, because bind needs the inflated child views to exist.
     */
    val binding: ChallengeViewBinding

    init {
        inflate(context, R.layout.view_challenge, this)
        binding = ChallengeViewBinding.bind(this)
    }

    fun bindChallenge(challenge: Challenge, subTitle: String?) = with(binding) {
        val challengeActivityName = run {
            val activity = getActivityName(root.context, challenge.activity)
            // Team challenges read "<activity> | <team label>". Individual challenges show the
            // activity name alone, and both cases use the same icon.
            if (challenge.type == ChallengeType.INDIVIDUAL) {
                ChallengeActivityItem(activity, challengeActivityIcon(challenge))
            } else {
                val team = root.resources.getString(R.string.challenge_list_label_team)
                val name = "$activity | $team"
                ChallengeActivityItem(name, challengeActivityIcon(challenge))
            }
        }

        cardViewTitle.text = challenge.content.title
        cardViewSubTitle.text = subTitle
        cardViewSubTitle.setVisible(subTitle != null)
        cardViewImage.loadImage(challenge.content.badgeSrc, R.drawable.ic_image_placeholder_cards)
        cardViewLabel.text = challengeActivityName.title
        cardViewLabel.setCompoundDrawablesWithIntrinsicBounds(challengeActivityName.icon, 0, 0, 0)

        if (challenge.isJoined) {
            // Relies on participant being non-null whenever isJoined is true, because of the !!
            // assertion.
            val place = root.resources.getString(R.string.challenge_place, challenge.participant!!.rankOrdinal)
            showPlace(place, challenge.hasStarted())
        } else {
            // An empty place makes showPlace hide the position whatever the start state.
            showPlace("", false)
        }

        showResult(challenge, challenge.isCompleted && challenge.type == ChallengeType.INDIVIDUAL)
    }

    private fun ChallengeViewBinding.showResult(challenge: Challenge, show: Boolean) {
        bottomLine.setVisibility(show)
        challengeResult.setVisible(show)
        if (show) {
            // The result text comes from the challenge metric and the average of challengeValue.
            challengeResult.text = MetricFormatter.create(challenge.metric, challenge.challengeValue.avg)
                .toText(root.resources)
        } else {
            // Cleared so that text from an earlier bind does not stay under a hidden view.
            challengeResult.text = ""
        }
    }

    fun showPlace(place: String, challengeHasStarted: Boolean) {
        if (place.isNotEmpty() && challengeHasStarted) {
            binding.challengeListPosition.show()
            binding.challengeListPosition.text = place
        } else {
            // INVISIBLE rather than GONE keeps the position slot's space, so the rest of the card
            // does not shift.
            binding.challengeListPosition.visibility = View.INVISIBLE
        }
    }
}
