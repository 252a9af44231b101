/*
 * Paged RecyclerView adapter for challenge participants. Each row inflates the
 * FragmentMedicationSmokingBinding layout and shows the participant's display name in its
 * leaderBoard view. PagedListAdapter computes list diffs off the main thread with DIFF.
 */
package paging

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.rest.model.enterprise.challenge.Participant
import databinding.FragmentMedicationSmokingBinding

/**
 * The participants of a challenge, one row each with the participant's name.
 */
class ParticipantListAdapter : PagedListAdapter<Participant, ParticipantListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: FragmentMedicationSmokingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FragmentMedicationSmokingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.binding.leaderBoard as TextView).text = getItem(position)?.user?.displayName
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Participant>() {
            // Rows with the same user id count as the same participant; when equals then reports a
            // difference, that row is rebound in place.
            override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.user.id == newItem.user.id
            override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
        }
    }
}
