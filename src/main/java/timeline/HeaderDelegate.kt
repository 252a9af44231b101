/*
 * Shows a static header layout for ChallengeTimelineEntry items. Binding does nothing, so the row
 * shows only what the inflated layout contains.
 */
package timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.timeline2.ChallengeTimelineEntry
import com.cigna.bodyandmind.R
import ui.list.AdapterDelegate

class HeaderDelegate : AdapterDelegate<List<Any>>() {

    /**
     * A plain holder with no view references, because nothing is bound.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Matches by runtime type without a cast, so any other item is simply rejected.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ChallengeTimelineEntry
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_header_timeline, parent, false)
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
    }
}
