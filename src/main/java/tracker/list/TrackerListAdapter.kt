/*
 * Shows TrackerListItem entries in a RecyclerView, with headers and tracker rows in separate view
 * holders. getItemViewType maps each item subclass to its holder's view type constant, and
 * onCreateViewHolder inflates the layout for that constant. onBindViewHolder then casts the item
 * at the same position back to the matching subclass and fills the holder. ListAdapter compares
 * each newly submitted list with the old one through the companion diff callback. Each tracker
 * row's click target is given a ClickDispatcher built from its holder and item.
 */
package tracker.list

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.ClickDispatcher
import views.hide
import views.show
import app.util.loadImage
import com.cigna.bodyandmind.R
import com.cigna.bodyandmind.databinding.ViewTrackerItemBinding
import com.lorriro.feature.tracker.list.TrackerConnectionState
import com.lorriro.rest.model.trackers.Tracker
import java.util.Locale

/**
 * simple adapter for [com.lorriro.rest.model.trackers.Tracker]
 * to display a list of trackers grouped under header rows
 */


class TrackerListAdapter(private val listener: TrackerActionListener) : ListAdapter<TrackerListItem, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * The when is exhaustive over the sealed TrackerListItem, so a new subclass fails to compile
     * here. Any constant returned must also have a branch in onCreateViewHolder, which otherwise
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TrackerListItem.HeaderItem -> HeaderViewHolder.viewType
            is TrackerListItem.TrackerItem -> TrackerItemViewHolder.viewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HeaderViewHolder.viewType -> {
                // Inflated with attachToRoot false, so the RecyclerView attaches the row itself
                // and the parent's layout params still apply.
                val headerView = LayoutInflater.from(parent.context).inflate(R.layout.view_tracker_list_header, parent, false)
                HeaderViewHolder(headerView)
            }
            TrackerItemViewHolder.viewType -> {
                val binding = ViewTrackerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false)
                TrackerItemViewHolder(binding, listener)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // This cast relies on getItemViewType having chosen a header holder only for
                // header items.
                val header = getItem(position) as TrackerListItem.HeaderItem
                val title = header.header
                holder.headerView.findViewById<TextView>(R.id.headerTitle).text = title
            }
            is TrackerItemViewHolder -> {
                val trackerItem = getItem(position) as TrackerListItem.TrackerItem
                // Destructuring is positional over the TrackerItem constructor, so reordering its
                // properties silently changes these bindings. The skipped fifth value is the
                // connect button drawable id.
                val (isTrackerConnected, trackerTitle, trackerIconUrl, tracker, _, trackerConnectionState, trackerSyncRelativeText) = trackerItem
                with(holder.binding) {
                    // Inside this block, getString and ContextCompat.getColor resolve against the
                    // row's context.
                    with(holder.itemView.context) {
                        // Uses the stored connected flag, which can differ from the resolved
                        // connection state that drives the buttons below.
                        trackerItemTitleContainer.isEnabled = isTrackerConnected
                        // A null title falls back to the device brand with its first letter
                        // uppercased, followed by the model. For example, brand abc and model X1
                        // give the argument "Abc X1".
                        trackerItemTitle.text = trackerTitle ?: getString(
                                R.string.my_tracker,
                                "${Build.BRAND.substring(0, 1).uppercase(Locale.getDefault())}${Build.BRAND.substring(1)} ${Build.MODEL}")
                        if (!trackerIconUrl.isNullOrEmpty()) {
                            loadImage(this, trackerIconUrl, trackerItemIcon, ImageView.ScaleType.FIT_CENTER)
                        }
                        trackerItemConnectBtn.contentDescription = getString(R.string.trackers_list_connect, tracker.id)
                        trackerItemAction.contentDescription = getString(R.string.trackers_list_action, tracker.id)
                        // Disconnected trackers show only the connect button. Every other state
                        // shows the text action instead: labelled repair in the danger colour for
                        // RequiresRepair, and disconnect in the branding colour otherwise.
                        if (trackerConnectionState == TrackerConnectionState.Disconnected) {
                            trackerItemConnectBtn.show()
                            trackerItemAction.hide()
                        } else {
                            trackerItemConnectBtn.hide()
                            trackerItemAction.show()
                            if (trackerConnectionState == TrackerConnectionState.RequiresRepair) {
                                trackerItemAction.text = getString(R.string.repair)
                                trackerItemAction.setTextColor(ContextCompat.getColor(this, R.color.danger))
                            } else {
                                trackerItemAction.text = getString(R.string.disconnect)
                                trackerItemAction.setTextColor(ContextCompat.getColor(this, R.color.branding_primary))
                            }
                        }
                        // The sync line appears only when the item carries relative text, which
                        // buildItems produces only for connected trackers with a last sync value.
                        if (trackerSyncRelativeText == null) {
                            trackerSyncTime.hide()
                        } else {
                            trackerSyncTime.show()
                            trackerSyncTime.text = getString(R.string.label_relative_sync_time, trackerSyncRelativeText)
                        }
                    }
                    // Set on every bind, so a recycled holder dispatches clicks for the item it
                    // now shows.
                    trackerAction.setOnClickListener(ClickDispatcher(holder, trackerItem))
                }
            }

        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TrackerListItem>() {
            // Identity is full data-class equality, so a row whose fields change counts as a
            // different item.
            override fun areItemsTheSame(oldItem: TrackerListItem, newItem: TrackerListItem): Boolean {
                return oldItem == newItem
            }

            // Two tracker rows count as unchanged when their tracker ids match. A tracker row
            // paired with a header is changed, and headers compare by equality.
            override fun areContentsTheSame(oldItem: TrackerListItem, newItem: TrackerListItem): Boolean {
                return when (oldItem) {
                    is TrackerListItem.TrackerItem -> {
                        if (newItem !is TrackerListItem.TrackerItem) return false
                        oldItem.tracker.id == newItem.tracker.id
                    }
                    else -> oldItem == newItem
                }
            }
        }
    }

    /**
     * Receives the tapped tracker. The adapter only forwards it to each TrackerItemViewHolder it
     * creates.
     */
    interface TrackerActionListener {
        fun onTrackerClick(tracker: Tracker)
    }
}
