/*
 * Binds leaderboard entries to team rows in a RecyclerView and reports row clicks through a
 * subject. The caller assigns `items`, and LeaderboardDiffCallback reads that field as the old
 * list. Each bind fills the row and stores the entry on its TeamViewHolder. The click listener set
 * once in onCreateViewHolder reads that stored entry. Local data-store units and formats shape the
 * average-score text.
 */
package app.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cigna.bodyandmind.R
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.data.units.UnitsInfo

import androidx.core.content.ContextCompat

import io.reactivex.subjects.PublishSubject

import app.viewstate.AttachmentsThreeBinding

import login2.LocalDataStore

class LeaderboardAdapter(
        val modelManager: LocalDataStore,
        val competition: Competition
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Hot subject: subscribers receive only clicks made after they subscribe.
     */
    val teamClicks: PublishSubject<LeaderBoardEntry> = PublishSubject.create()
    /**
     * Must still hold the old list while a LeaderboardDiffCallback diff is computed, since the
     * callback reads it as the old side.
     */
    var items: List<LeaderBoardEntry> = ArrayList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only ever creates TeamViewHolder, so this cast holds for every row.
        with(holder as TeamViewHolder) {
            val challengeType = competition.type
            val entry = items[position]
            // Null when the competition has no team score or team; the row is then shown with the
            // base colour unless a team id matches null.
            val currentTeamId = competition.teamScore?.team?.id

            val unitsInfo = modelManager.units
            val dataformatsInfo = modelManager.dataformats
            val dataFormat = competition.dataFormat()

            // Stored so the click listener reports the entry now bound to this recycled holder,
            // not one from an earlier position.
            this.entry = entry
            this.challengeType = challengeType

            val team = entry.team
            binding.teamPosition.text = entry.position.toString()
            binding.teamName.text = team.displayName
            // A null or empty badge image falls back to the team's general image.
            val images = team.badgeImage.takeIf { !it.isNullOrEmpty() } ?: team.image
            binding.teamImage.setImages(images, team.displayName, false)
            // Both branches set a colour because holders are reused; without the else a recycled
            // row would keep the highlight.
            if (team.id == currentTeamId) {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.selected_row))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.base))
            }
            binding.teamMemberCount.text = entry.team.membersCount.toString()

            // Only TEAM_VS_TEAM shows the average; other types hide it with GONE, which recycled
            // rows also need.
            when (challengeType) {
                ChallengeType.TEAM_VS_TEAM -> {
                    binding.teamAverage.visibility = View.VISIBLE
                    binding.teamAverageLabel.visibility = View.VISIBLE

                    binding.teamAverage.text = UnitsInfo.getMetricAbbreviation(
                            binding.root.context,
                            unitsInfo,
                            dataformatsInfo,
                            entry.units,
                            dataFormat,
                            entry.avgScore.toFloat(),
                            DataFormat.STEPS.value
                    )
                }
                else -> {
                    binding.teamAverage.visibility = View.GONE
                    binding.teamAverageLabel.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val lInflater = LayoutInflater.from(parent.context)

        // The listener is attached once per holder and reads `holder.entry` at click time; clicks
        // before the first bind emit nothing.
        return TeamViewHolder(AttachmentsThreeBinding.inflate(lInflater, parent, false)).also { holder ->
            // Report the entry currently bound to the clicked row
            holder.binding.root.setOnClickListener {
                holder.entry?.let { teamClicks.onNext(it) }
            }
        }
    }
}
