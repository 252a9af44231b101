package tracker.list

import android.content.Intent
import com.lorriro.feature.tracker.list.TrackerListFragment
import com.lorriro.ui.trackers.AboutTrackersActivity
import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Clicks on the "how trackers work" row. Kind 1 opens the about-trackers screen; kind 2 logs a
 * failed click stream.
 */
class TrackerSubscriber(private val fragment: TrackerListFragment, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            1 -> fragment.startActivity(Intent(fragment.requireContext(), AboutTrackersActivity::class.java))
            else -> Logger2.error("Tracker list clicks failed: " + (value as? Throwable)?.message)
        }
    }
}
