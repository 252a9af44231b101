/*
 * Wraps a bound tracker row and its action listener, and registers it as view type 2.
 */
package tracker.list

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.cigna.bodyandmind.databinding.ViewTrackerItemBinding

/**
 * a recyclerview view holder for a single tracker row
 */

class TrackerItemViewHolder(val binding: ViewTrackerItemBinding, val listener: TrackerListAdapter.TrackerActionListener) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val viewType = 2
    }

    init {
        // The connect button is tinted once here, when the holder is created, not on each bind.
        binding.trackerItemConnectBtn.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.branding_primary))
    }
}
