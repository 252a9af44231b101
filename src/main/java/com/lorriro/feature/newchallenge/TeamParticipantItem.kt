/*
 * Team-member row that binds like the leaderboard participant row. It then sets the avatar to the
 * medium avatar size with normal left padding and hides the position label.
 */
package com.lorriro.feature.newchallenge

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.enterprise.challenge.Participant
import views.hide

class TeamParticipantItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeaderboardParticipantItem(context, attrs, defStyleAttr) {
    override fun bindParticipant(
        participant: Participant,
        isTop: Boolean,
        countGoal: Long?
    ) {
        // The parent binding runs first, so the avatar size and the hidden position set here take
        // effect over it.
        super.bindParticipant(participant, isTop, countGoal)
        val avatarSize =
            binding.avatar.context.resources.getDimensionPixelSize(R.dimen.avatar_medium)
        binding.avatar.layoutParams =
            ConstraintLayout.LayoutParams(avatarSize, avatarSize).apply {
                leftMargin = binding.avatar.context.resources.getDimensionPixelSize(
                    R.dimen.padding_normal
                )
            }
        binding
            .userPosition
            .hide()
    }
}
