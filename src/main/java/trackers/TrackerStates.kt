package trackers

import app.syvoza.SyncPreferences
import com.lorriro.feature.tracker.list.TrackerConnectionState
import com.lorriro.rest.model.trackers.Tracker
import tracking.device.DeviceStepTracker

/**
 * Resolves a tracker's connection state. The phone's own tracker is connected while device step
 * tracking is on, and needs repair when that tracking lost its subscription; Samsung Health is
 * connected while its sync is scheduled; any other tracker is connected once it has synced.
 */
object TrackerStates {

    @JvmStatic
    fun getConnectionState(tracker: Tracker, deviceSensors: DeviceStepTracker): TrackerConnectionState = when {
        tracker.isLorriroApp -> when {
            !deviceSensors.isDeviceSensorsTracking() -> TrackerConnectionState.Disconnected
            deviceSensors.needsSubscription() -> TrackerConnectionState.RequiresRepair
            else -> TrackerConnectionState.Connected
        }
        // Samsung Health counts as connected once the app has connected it: its sync scheduler's state.
        tracker.isSyvoZa -> if (SyncPreferences(deviceSensors.context).prefs.getBoolean("key_connected", false))
            TrackerConnectionState.Connected else TrackerConnectionState.Disconnected
        tracker.lastSync != null -> TrackerConnectionState.Connected
        else -> TrackerConnectionState.Disconnected
    }
}
