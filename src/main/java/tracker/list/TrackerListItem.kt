/*
 * Models the rows of the tracker list as a closed set: either a section header with its text, or a
 * tracker row. A tracker row carries what the adapter binds, already computed: title, icon url,
 * connection state and relative sync text.
 */
package tracker.list

import com.lorriro.feature.tracker.list.TrackerConnectionState
import com.lorriro.rest.model.trackers.Tracker

sealed class TrackerListItem {
    /** tracker list item */
    data class TrackerItem(val isTrackerConnected: Boolean,
                           val trackerTitle: String?,
                           val trackerIconUrl: String?,
                           val tracker: Tracker,
                           val trackerItemConnectBtnResId: Int,
                           val trackerConnectionState: TrackerConnectionState,
                           val trackerSyncRelativeTime: String?) : TrackerListItem()

    // section header
    data class HeaderItem(val header: String) : TrackerListItem()
}
