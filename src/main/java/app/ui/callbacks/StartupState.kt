package app.ui.callbacks

import com.lorriro.rest.model.auth.UserAuth
import com.lorriro.rest.model.data.dataformats.DataformatsInfo
import com.lorriro.rest.model.trackers.TrackersInfo
import java.util.concurrent.TimeUnit
import login2.LocalDataStore
import login2.NetworkState
import login2.OnDeviceSyncScheduler
import tracking.device.DeviceStepTracker

// What InitializationSubscriber reads on NetworkState: the cached reference data, the session
// token, the sync interval and whether on-device step sync is on.

internal val NetworkState.caches: LocalDataStore get() = localStore

internal val LocalDataStore.trackerData: TrackersInfo get() = trackers

internal val LocalDataStore.dataFormats: DataformatsInfo get() = dataformats

internal val LocalDataStore.trackerNames: TrackersInfo get() = trackers

internal val NetworkState.session: UserAuth get() = userAuth

/** A session is valid while an access token is stored. */
internal fun UserAuth.isValid(): Boolean = isAvailable

/** The sync interval in minutes. */
internal fun OnDeviceSyncScheduler.getSyncInterval(): Long = TimeUnit.MILLISECONDS.toMinutes(syncIntervalMillis)

internal val NetworkState.syncSettings: DeviceStepTracker get() = deviceStepTracker

internal fun DeviceStepTracker.isSyncEnabled(): Boolean = isDeviceSensorsTracking
