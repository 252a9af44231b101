/*
 * Compares the participants held by the team members adapter with a replacement list for DiffUtil.
 * Both checks use Participant equality, so a participant whose fields changed counts as a
 * different item and is removed and re-inserted rather than updated in place.
 */
package com.lorriro.feature.newchallenge

import androidx.recyclerview.widget.DiffUtil
import com.lorriro.rest.model.enterprise.challenge.Participant

class ParticipantDiffCallback(
    private val participantsAdapter: TeamDetailsFragment.TeamMembersAdapter,
    private val newParticipants: List<Participant>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        participantsAdapter.members[oldItemPosition] == newParticipants[newItemPosition]

    override fun getNewListSize(): Int = newParticipants.size

    override fun getOldListSize(): Int = participantsAdapter.members.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        participantsAdapter.members[oldItemPosition] == newParticipants[newItemPosition]
}
