package app.challenge.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import com.cigna.bodyandmind.R
import com.lorriro.feature.newchallenge.LeaderboardParticipantItem
import com.lorriro.rest.model.enterprise.challenge.Participant
import g1.j_2
import login2.UserSessionManager

/**
 * Binds participants in the list, highlighting nothing extra. The current user's id is passed so
 * the item can compare against it.
 */
class LeaderboardAdapter(
    val unitsProvider: UserSessionManager
) : j_2<Participant, LeaderboardAdapter.ParticipantViewHolder>(participantDiffCallback) {
    override fun l(holder: ParticipantViewHolder, position: Int) {
        (holder.a as LeaderboardParticipantItem).bind(v(position), false, unitsProvider.userId)
    }

    override fun n(parent: ViewGroup, viewType: Int): ParticipantViewHolder =
        ParticipantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_leaderboard_participant, parent, false))

    class ParticipantViewHolder(view: View) : RecyclerView.z_2(view)

    companion object {
        @JvmField
        val participantDiffCallback = object : o_2.d_2<Participant>() {
            // Full equality. Any changed field makes the pair differ.
            override fun a(oldItem: Participant, newItem: Participant): Boolean = oldItem == newItem
            // Matches on user id alone, so one user with new scores still pairs up here.
            override fun b(oldItem: Participant, newItem: Participant): Boolean = oldItem.user.id == newItem.user.id
        }
    }
}
