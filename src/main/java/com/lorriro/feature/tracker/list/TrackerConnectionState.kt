package com.lorriro.feature.tracker.list

/**
 * How a tracker in the list stands: connected, not connected, or connected but in need of repair.
 */
enum class TrackerConnectionState {
    Connected,
    Disconnected,
    RequiresRepair
}
