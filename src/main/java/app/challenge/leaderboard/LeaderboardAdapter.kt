/*
 * Shows a paged list of challenge participants in a RecyclerView, with one inflated participant
 * row per entry. Each row is bound with the current user's id from the session manager. List
 * updates are diffed by user id for identity and by full equality for content.
 */
package app.challenge.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.cigna.bodyandmind.R
import com.lorriro.feature.newchallenge.LeaderboardParticipantItem
import com.lorriro.rest.model.enterprise.challenge.Participant
import androidx.paging.PagedListAdapter
import login2.UserSessionManager

class LeaderboardAdapter(
    val unitsProvider: UserSessionManager
) : PagedListAdapter<Participant, LeaderboardAdapter.ParticipantViewHolder>(participantDiffCallback) {
    /**
     * The row's root view is cast to LeaderboardParticipantItem. getItem returns null for a paging
     * placeholder, and that null is passed to bind as is.
     */
    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        (holder.itemView as LeaderboardParticipantItem).bind(getItem(position), false, unitsProvider.getUserId())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder =
        ParticipantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_leaderboard_participant, parent, false))

    class ParticipantViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        @JvmField
        val participantDiffCallback = object : DiffUtil.ItemCallback<Participant>() {
            override fun areContentsTheSame(oldItem: Participant, newItem: Participant): Boolean = oldItem == newItem
            // Entries with the same user id count as the same row, so a participant whose other
            // fields change is rebound in place rather than removed and re-inserted.
            override fun areItemsTheSame(oldItem: Participant, newItem: Participant): Boolean = oldItem.user.id == newItem.user.id
        }
    }
}
