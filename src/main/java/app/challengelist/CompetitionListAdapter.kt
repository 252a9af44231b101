/*
 * Shows a list of competitions that submit replaces as a whole. Each row's view keeps the
 * competition it shows as its tag. One ClickDispatcher, made with the holder, is the row's click
 * listener, so a tap is tied to whatever competition the row is bound to at that moment.
 */
package app.challengelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.challenges.Competition
import io.reactivex.subjects.PublishSubject

/**
 * The older list of competitions: name and date range a row. A tapped row (ClickDispatcher kind 1)
 * emits the competition in its tag into [competitionClicks].
 */
class CompetitionListAdapter : RecyclerView.Adapter<CompetitionListAdapter.Holder>() {
    val competitionClicks: PublishSubject<Competition> = PublishSubject.create()

    private var competitions: List<Competition> = emptyList()

    fun submit(competitions: List<Competition>) {
        this.competitions = competitions
        // There is no diffing, so even a one-item change rebinds every row.
        notifyDataSetChanged()
    }

    override fun getItemCount() = competitions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_competition, parent, false)).also {
            // Set once per holder rather than per bind. The competition is taken from the tag, so
            // a recycled row reports the competition it shows now.
            it.itemView.setOnClickListener(ClickDispatcher(this))
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val competition = competitions[position]
        // Must be reset on every bind, because clicks read the competition from this tag.
        holder.itemView.tag = competition
        holder.name.text = competition.name
        // Only the date parts of the start and end times are shown, each in LocalDate's ISO text
        // form, filled into the competition_dates string.
        holder.dates.text = holder.itemView.context.getString(R.string.competition_dates,
            competition.getStartDateTime().toLocalDate().toString(), competition.getEndDateTime().toLocalDate().toString())
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.competitionName)
        val dates: TextView = view.findViewById(R.id.competitionDates)
    }
}
