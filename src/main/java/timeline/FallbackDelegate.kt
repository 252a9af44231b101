/*
 * A catch-all delegate that claims every position and shows a wide card titled with the item's
 * class name and a placeholder subtitle.
 */
package timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.feature.card.CardRatio
import com.lorriro.feature.card.TextSize
import ui.card.CardViewHolder
import ui.list.AdapterDelegate

/**
 * Fallback card delegate.
 */
class FallbackDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CardViewHolder.create(parent, CardRatio.WIDE, TextSize.BODY, false)
    }


    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // pos is the raw item, and its runtime class's simple name becomes the title; for example,
        // a DefaultTimelineEntry shows "DefaultTimelineEntry".
        val pos = items[position]

        (holder as CardViewHolder).bind(
            title = pos::class.java.simpleName,
            subtitle = "Unimplemented yet",
            image = emptyList(),
            video = null
        )
    }

    /**
     * This returns true for every position, so whether other delegates get a chance depends on the
     * order in which delegates are tried.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = true
}
