/*
 * Row holder that keeps the row's view binding with the entry and challenge type last bound to it.
 */
package app.leaderboard

import androidx.recyclerview.widget.RecyclerView

import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.challenges.LeaderBoardEntry

import app.viewstate.AttachmentsThreeBinding

class TeamViewHolder(val binding: AttachmentsThreeBinding) :
        RecyclerView.ViewHolder(binding.root) {

    companion object {
        val VIEW_TYPE = 0
    }

    /**
     * Null until the first bind and overwritten on every rebind.
     */
    var entry: LeaderBoardEntry? = null
    var challengeType: ChallengeType? = null
}
