/*
 * RecyclerView adapter that shows a list of teams, each row with a badge avatar and the team name.
 * Row clicks go to a ClickDispatcher built from this adapter and the row's team. submit swaps in a
 * whole new list and redraws every row through notifyDataSetChanged, without diffing. This class
 * never emits into teamDetailsSelectedSubject itself; it only exposes it.
 */
package app.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import x9.FragmentMedicationSmokingBinding
import app.ui.actions.ClickDispatcher
import com.lorriro.rest.model.enterprise.challenge.Team
import io.reactivex.subjects.PublishSubject

class TeamsAdapter(val teamDetailsSelectedSubject: PublishSubject<Int>) :
    RecyclerView.Adapter<TeamsAdapter.TeamViewHolder>() {

    companion object {
        const val viewType = 0
    }

    var teams: List<Team> = emptyList()

    /** Shows [teams] in place of the previous list. */
    fun submit(teams: List<Team>) {
        this.teams = teams
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        // position must fall within the current teams list, which it indexes directly.
        val team = teams[position]
        val teamContent = team.content
        with(holder.binding) {
            avatar.loadAvatar(teamContent.badgeSrc, teamContent.name, true)
            title.text = teamContent.name
            // A new listener is set on every bind, so a recycled row dispatches the team it
            // currently shows, not the one it showed before.
            root.setOnClickListener(
                ClickDispatcher(
                    this@TeamsAdapter,
                    team
                )
            )
        }
    }

    override fun getItemCount() = teams.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val binding =
            FragmentMedicationSmokingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return TeamViewHolder(binding)
    }

    inner class TeamViewHolder(val binding: FragmentMedicationSmokingBinding) :
        RecyclerView.ViewHolder(binding.root)
}
