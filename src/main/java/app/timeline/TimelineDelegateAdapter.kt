/*
 * A list adapter that registers a channel header delegate and a challenge delegate, both built
 * with true, and hands any item neither claims to a FallbackDelegate.
 */
package app.timeline

import com.lorriro.feature.home.timeline.delegates.ChallengeAdapterDelegate
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import timeline.ChannelDelegate
import timeline.FallbackDelegate
import ui.list.ListAdapter

class TimelineDelegateAdapter: ListAdapter<List<Any>>(){

    val headerDelegate = ChannelDelegate(true)
    val challengeDelegate = ChallengeAdapterDelegate(true)

    init {
        delegate.addDelegate(headerDelegate)
        delegate.addDelegate(challengeDelegate)
        delegate.fallbackDelegate = FallbackDelegate()
    }
}
