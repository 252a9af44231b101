/*
 * Shows a list of weekly history entries, one progress bar row per entry. onCreateViewHolder
 * inflates the item binding, and onBindViewHolder reads the entry at that position. It passes the
 * entry's minutes, weekly goal and week start and end days to the row's PelteRioProgressBarView.
 */
package app.rallevia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.databinding.ItemWeeklyHistoryBinding
import com.lorriro.feature.home.pelterio.PelteRioProgressBarView
import com.lorriro.rest.model.timeline.valsara.WeeklyHistory

class WeeklyHistoryAdapter: RecyclerView.Adapter<WeeklyHistoryAdapter.WeeklyHistoryViewHolder>() {
    /**
     * Assigning a new list only replaces the reference and sends no change notification, so the
     * caller must notify the adapter afterwards.
     */
    var items: List<WeeklyHistory> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: WeeklyHistoryViewHolder, position: Int) {
        val item = items[position]
        // The cast throws ClassCastException if the layout's progressView is not a
        // PelteRioProgressBarView.
        val progressBar = holder.binding.progressView as PelteRioProgressBarView
        progressBar.setProgress(
                item.minutes,
                item.weeklyGoal,
                item.weekStartDay,
                item.weekEndDay)
        // Set on every bind because recycled holders are reused, so each row's container is left
        // non-clickable whichever entry it last showed.
        progressBar.binding.container.isClickable = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeeklyHistoryViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return WeeklyHistoryViewHolder(
                ItemWeeklyHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Construction fails if the binding's root view is not a PelteRioProgressBarView.
     */
    class WeeklyHistoryViewHolder(val binding: ItemWeeklyHistoryBinding):
            RecyclerView.ViewHolder(binding.rootView as PelteRioProgressBarView)
}
