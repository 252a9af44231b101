package app.actions

import com.lorriro.rest.model.trackers.TrackerIds
import io.reactivex.functions.Action
import tracker.list.TrackerListPresenter
import tracking.device.DeviceStepTracker

/**
 * After a tracker is removed, stops the sync that fed it: device step tracking for the phone's
 * own tracker, the Samsung Health sync for that one.
 */
class RefreshSuccess(private val trackerId: String, private val presenter: TrackerListPresenter) : Action {
    override fun run() {
        when {
            trackerId.equals(DeviceStepTracker.TRACKER_ID, ignoreCase = true) -> presenter.deviceSensors.setDeviceSensorsTracking(false)
            trackerId == TrackerIds.SAMSUNG_HEALTH.id -> presenter.sHealthSyncScheduler.onConnectionChanged(false)
        }
    }
}
