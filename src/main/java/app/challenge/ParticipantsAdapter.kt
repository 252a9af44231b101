/*
 * Shows a paged list of challenge participants, one LeaderboardParticipantItem row each. The diff
 * callback matches rows by the participant's user id and rebinds a row when its data is no longer
 * equal.
 */
package app.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.feature.newchallenge.LeaderboardParticipantItem
import com.lorriro.rest.model.enterprise.challenge.Participant

/** The participants of a challenge, one leaderboard row each. */
class ParticipantsAdapter : PagedListAdapter<Participant, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The holder is an empty anonymous subclass, and binding goes through the item view itself.
     * The cast in onBindViewHolder therefore needs the layout's root to be a
     * LeaderboardParticipantItem, or it throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_leaderboard_participant, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as LeaderboardParticipantItem).bind(getItem(position), false, null)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Participant>() {
            // Rows with the same user id count as the same row. DiffUtil then treats a changed
            // participant as an update of that row rather than a removal and an insertion.
            override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.user.id == newItem.user.id
            // Uses Participant's equals. When it reports a difference, the row is rebound.
            override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
        }
    }
}
