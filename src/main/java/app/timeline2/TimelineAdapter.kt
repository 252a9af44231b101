/*
 * Renders timeline entries with a list adapter that hands each entry to one of several delegates
 * and uses DIFF_CALLBACK to diff updates.
 */
package app.timeline2

import androidx.recyclerview.widget.DiffUtil
import com.lorriro.feature.home.timeline.delegates.ChallengeAdapterDelegate
import com.lorriro.feature.home.timeline.delegates.FactAdapterDelegate
import com.lorriro.feature.home.timeline.delegates.InsightAdapterDelegate
import com.lorriro.feature.home.timeline.delegates.QuizAdapterDelegate
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import timeline.ChannelDelegate
import timeline.FallbackDelegate
import timeline.HeaderDelegate
import ui.list.ListDelegationAdapter

class TimelineAdapter : ListDelegationAdapter<DefaultTimelineEntry>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DefaultTimelineEntry>() {
            // Entries count as the same item when their contentIdentifier matches, so an entry
            // whose id changes but whose contentIdentifier stays the same is rebound in place.
            override fun areItemsTheSame(
                oldItem: DefaultTimelineEntry,
                newItem: DefaultTimelineEntry
            ): Boolean = oldItem.contentIdentifier == newItem.contentIdentifier

            // Contents are compared only by id, so other field changes under the same id are not
            // detected.
            override fun areContentsTheSame(
                oldItem: DefaultTimelineEntry,
                newItem: DefaultTimelineEntry
            ): Boolean = oldItem.id == newItem.id

        }
    }

    val challengeDelegate = ChannelDelegate()
    val challengeAdapterDelegate = ChallengeAdapterDelegate()
    val headerDelegate = QuizAdapterDelegate()

    /**
     * Delegates are registered in a fixed order, and entries that no delegate accepts go to
     * FallbackDelegate.
     */
    init {
        delegatesManager
            .addDelegate(HeaderDelegate())
            .addDelegate(challengeDelegate)
            .addDelegate(FactAdapterDelegate())
            .addDelegate(InsightAdapterDelegate())
            .addDelegate(challengeAdapterDelegate)
            .addDelegate(headerDelegate)
            .setFallbackDelegate(FallbackDelegate())

    }
}
