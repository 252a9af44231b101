/*
 * Fills a leaderboard row from a Participant. bind chooses the background by comparing the
 * participant's user id with the current user's id, then hands off to bindParticipant, which sets
 * the gap marker, rank, name, formatted score and avatar. The child views are found lazily on
 * first use, so binding must not be read before the layout's children exist.
 */
package com.lorriro.feature.newchallenge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.enterprise.challenge.Participant
import com.lorriro.ui.views.user.AvatarView
import java.text.NumberFormat

/**
 * One participant row of a challenge leaderboard (layout item_challenge_leaderboard_participant):
 * rank, avatar, name and value, a gap marker above the row and the current user's row highlighted.
 */
open class LeaderboardParticipantItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    class Binding(
        val avatar: AvatarView,
        val userPosition: TextView,
        val userName: TextView,
        val gapMarker: View,
        val userValue: TextView
    )

    /**
     * The lookup runs once and the result is cached. All five ids must be present among the
     * children, since the Binding fields are non-null.
     */
    val binding: Binding by lazy {
        Binding(
            findViewById(R.id.avatar),
            findViewById(R.id.userPosition),
            findViewById(R.id.userName),
            findViewById(R.id.gapMarker),
            findViewById(R.id.userValue)
        )
    }

    /**
     * A null participant (a row not loaded yet) leaves the row as it is.
     */
    fun bind(participant: Participant?, showGap: Boolean, currentUserId: Long?) {
        if (participant == null) return
        // A null currentUserId never matches, so no row is highlighted when the current user is
        // unknown.
        val isCurrentUser = currentUserId != null && participant.user.id == currentUserId
        setBackgroundColor(
            ContextCompat.getColor(context, if (isCurrentUser) R.color.selected_row else R.color.base)
        )
        // showGap is passed on as isTop, so it alone decides the gap marker. countGoal is always
        // null on this path and the base bindParticipant does not read it.
        bindParticipant(participant, showGap, null)
    }

    open fun bindParticipant(participant: Participant, isTop: Boolean, countGoal: Long?) {
        binding.gapMarker.visibility = if (isTop) View.VISIBLE else View.GONE
        binding.userPosition.visibility = View.VISIBLE
        binding.userPosition.text = participant.rank.toString()
        binding.userName.text = participant.user.displayName
        // The integer formatter uses the default locale's grouping; for example, a score of 12345
        // is shown as "12,345" in an English locale.
        binding.userValue.text = NumberFormat.getIntegerInstance().format(participant.score)
        binding.avatar.load(participant.user.profilePicture, participant.user.displayName, true)
    }
}
