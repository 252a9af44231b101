/*
 * Keeps a team row's binding and the Team it currently shows, which stays null until the adapter
 * binds the row.
 */
package app.teams

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.rest.model.challenges.Team
import app.viewstate.ToolbarBinding

class TeamViewHolder(@JvmField val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

    @JvmField var team: Team? = null

    companion object {

        const val INITIAL_STATE = 0
    }
}
