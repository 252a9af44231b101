package com.lorriro.feature.tracker.repository

import android.content.Context
import app.di.TrackerService
import com.lorriro.rest.model.trackers.TrackerAuthRequest
import com.lorriro.rest.model.trackers.TrackerIds
import io.reactivex.Completable
import tracking.device.DeviceStepTracker

/**
 * Tracker facts of this device: its OS name for auth requests, the companion app package of each
 * tracker that has one, and the registration of a tracker with the server.
 */
class TrackerRepository(
    val context: Context?,
    val deviceStepTracker: DeviceStepTracker,
    private val trackerService: TrackerService
) {

    val deviceOs: String = "android"

    val packageNames: Map<String, String> = mapOf(TrackerIds.SAMSUNG_HEALTH.id to "com.sec.android.app.shealth")

    fun connectTracker(trackerId: String): Completable =
        trackerService.api.authenticateTracker(trackerId, TrackerAuthRequest(deviceOs, trackerId)).ignoreElement()
}
