/*
 * submit replaces the list and redraws it all. When items exist, one extra row past them holds the
 * actions. Each row's view type comes from its ScreenItem, except the trailing row, which uses
 * ActionViewHolder.VIEW_TYPE. onCreateViewHolder maps 0 to the headline, 1 to a week, 3 to
 * trackers, 4 to a skeleton, 5 to actions, and any other type to a blank spacer. onBindViewHolder
 * casts the item by holder type, so each view type must come only from its matching ScreenItem
 * class. Taps go to ClickDispatcher or ScreenClickListener, or directly to onTrackerSettingsClick.
 */
package com.lorriro.feature.home.pelterio.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.melravio.ExpandAction
import app.melravio.ScreenClickListener
import app.melravio.ScreenItem
import app.ui.actions.ClickDispatcher
import app.viewstate.ValsaRaBinding
import com.cigna.bodyandmind.R
import com.lorriro.feature.home.pelterio.PelteRioProgressBarView

/**
 * The rows of the weekly-target details: the headline with its options menu, a card a week (a tap
 * expands it to the week's activities), the trackers sync state, and the see-all and WHO-guidance actions at the end.
 */
class PelteRioDetailsScreenAdapter(
    @JvmField val onTrackerSettingsClick: () -> Unit,
    @JvmField val onFaqsClick: () -> Unit,
    @JvmField val onExpand: (ExpandAction) -> Unit,
    @JvmField val onPrimaryClick: () -> Unit,
    @JvmField val onSecondaryClick: () -> Unit,
    @JvmField val onChangeTargetClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the count is 0 and not even the action row shows.
     */
    private var items: List<ScreenItem> = emptyList()

    fun submit(components: List<ScreenItem>) {
        items = components
        notifyDataSetChanged()
    }

    /**
     * For example, 3 items give 4 rows: positions 0 to 2 are items and 3 is the action row. An
     * empty list gives 0 rows, never an action row alone.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 1

    /**
     * The action row must be checked first, because items[items.size] would be out of bounds.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) ActionViewHolder.VIEW_TYPE else items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ValsaRaViewHolder(inflater.inflate(R.layout.item_keep_moving_headline, parent, false))
            1 -> WeekViewHolder(inflater.inflate(R.layout.item_keep_moving_week, parent, false))
            3 -> TrackersViewHolder(inflater.inflate(R.layout.item_keep_moving_trackers, parent, false))
            ActionViewHolder.VIEW_TYPE -> ActionViewHolder(inflater.inflate(R.layout.item_keep_moving_actions, parent, false), this)
            // The skeleton row gets no binding and shows its layout as inflated.
            4 -> PlainViewHolder(inflater.inflate(R.layout.skeleton_item_keep_moving_progress, parent, false))
            else -> PlainViewHolder(View(parent.context).apply {
                // A full-width blank view whose height comes from the spacer dimension.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.resources.getDimensionPixelSize(R.dimen.keep_moving_spacer))
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Plain and action holders match no branch. Action buttons are wired once, when the holder
        // is created.
        when (holder) {
            is ValsaRaViewHolder -> {
                val item = items[position] as ScreenItem.HeadlineItem
                holder.binding.title.setText(item.headlineTitle)
                // The options menu is shown only for the current week.
                holder.binding.optionsButton.visibility = if (item.isCurrentWeek) View.VISIBLE else View.GONE
                holder.binding.optionsButton.setOnClickListener(ClickDispatcher(holder, holder.binding))
            }
            is WeekViewHolder -> {
                val item = items[position] as ScreenItem.WeeklyProgressItem
                holder.dates.text = holder.itemView.context.getString(R.string.keep_moving_week_dates, item.startDate, item.endDate)
                holder.minutes.text = holder.itemView.context.getString(R.string.keep_moving_week_minutes, item.progress, item.maxProgress)
                // Each setter recomputes the bar's percentage unless the bar is animating. With
                // max 150 and progress 90, the percentage is 90 * 100 / 150 = 60. The stale value
                // left from a reused holder is overwritten on the next line.
                holder.progress.progressMax = item.maxProgress
                holder.progress.progressValue = item.progress
                holder.itemView.setOnClickListener(ClickDispatcher(this, item))
                // Expanded, the card lists the week's activities under its progress.
                holder.activities.removeAllViews()
                item.activities.orEmpty().forEach {
                    holder.activities.addView(TextView(holder.itemView.context).apply {
                        text = context.getString(R.string.keep_moving_week_activity, it.name, it.minutes)
                    })
                }
                // The activity rows are always built; expanded only decides whether they show.
                holder.activities.visibility = if (item.expanded) View.VISIBLE else View.GONE
            }
            is TrackersViewHolder -> {
                val item = items[position] as ScreenItem.TrackersSyncItem
                holder.status.setText(if (item.syncingInProgress) R.string.keep_moving_syncing else R.string.keep_moving_trackers)
                // Rebound on every bind, and the status text switches to the syncing string while
                // a sync runs.
                holder.itemView.setOnClickListener { onTrackerSettingsClick() }
            }
        }
    }

    class PlainViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inner, so the adapter property can expose the adapter that created the holder.
     */
    inner class ValsaRaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ValsaRaBinding = ValsaRaBinding.bind(view)
        val adapter: PelteRioDetailsScreenAdapter
            get() = this@PelteRioDetailsScreenAdapter
    }

    class WeekViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dates: TextView = view.findViewById(R.id.weekDates)
        val minutes: TextView = view.findViewById(R.id.weekMinutes)
        val progress: PelteRioProgressBarView = view.findViewById(R.id.weekProgress)
        val activities: LinearLayout = view.findViewById(R.id.weekActivities)
    }

    class TrackersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val status: TextView = view.findViewById(R.id.trackersStatus)
    }

    class ActionViewHolder(view: View, adapter: PelteRioDetailsScreenAdapter) : RecyclerView.ViewHolder(view) {
        init {
            // Wired once in init, since this row doesn't change by position: see-all gets index 0
            // and the WHO button gets 1.
            view.findViewById<View>(R.id.seeAllButton).setOnClickListener(ScreenClickListener(adapter, 0))
            view.findViewById<View>(R.id.whoButton).setOnClickListener(ScreenClickListener(adapter, 1))
        }

        companion object {
            /**
             * Must differ from every view type an item returns, or onCreateViewHolder would build
             * action rows for those items.
             */
            const val VIEW_TYPE = 5
        }
    }
}
