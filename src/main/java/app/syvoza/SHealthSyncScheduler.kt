/*
 * Starts or stops background Samsung Health sync on connection changes, uploads synced records,
 * and picks which data types to sync from remote config. onConnectionChanged compares against a
 * stored key_connected flag and acts only when the state changes. On connect it enqueues a
 * one-time and a unique periodic SHealthSyncWorker run, both tagged and requiring network and a
 * battery that is not low. On disconnect it cancels that work, deletes the tracker on the server
 * and resets the last sync time. upsert saves the sync time only after a successful upload, so a
 * failed upload leaves the stored time unchanged.
 */
package app.syvoza

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Constraints
import androidx.work.ListenableWorker
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime
import dagger.Lazy
import io.reactivex.Scheduler
import timber.log.Timber
import app.analytics.ErrorReporter
import app.challenge.ErrorConsumers
import app.di.TrackerService
import app.sync.SyncResultHandlers
import app.trackers.TrackerRemovalErrorConsumer
import com.lorriro.fit.shealth.DataType
import com.lorriro.fit.shealth.SHealthSyncWorker
import com.lorriro.rest.model.trackers.TrackerIds
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SHealthSyncScheduler @Inject constructor(
    private val sharedPreferences: SyncPreferences,
    private val workManager: WorkManager,
    private val restClientTracker: Lazy<TrackerService>,
    private val ioScheduler: Scheduler,
    private val remoteConfig: RemoteConfigHolder,
    context: Context,
    val errorReporter: ErrorReporter
) {
    fun onConnectionChanged(connected: Boolean) {
        // A repeated call with the same state returns here, so work is not enqueued twice. With
        // nothing stored the default is false, so a first call with false does nothing.
        if (sharedPreferences.prefs.getBoolean("key_connected", false) == connected) {
            return
        }

        sharedPreferences.prefs.edit().putBoolean("key_connected", connected).apply()

        if (connected) {
            Timber.i("scheduleSHealthSync()")
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiresBatteryNotLow(true)
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()

            val oneTimeWorkRequestBuilder = OneTimeWorkRequest.Builder(SHealthSyncWorker::class.java)
            oneTimeWorkRequestBuilder.setConstraints(constraints)
            oneTimeWorkRequestBuilder.addTag("tag_samsung_health")
            val oneTimeWorkRequest = oneTimeWorkRequestBuilder.build()
            // The one-time run lets a sync start as soon as constraints allow, without waiting for
            // the first period.
            workManager.enqueue(oneTimeWorkRequest)

            // Repeats every 65 minutes with a 5-minute flex window at the end of each period.
            // REPLACE swaps any existing periodic work under the same unique name for this
            // request.
            val workRequestBuilder = PeriodicWorkRequest.Builder(
                SHealthSyncWorker::class.java,
                65L,
                TimeUnit.MINUTES,
                5L,
                TimeUnit.MINUTES
            )
            workRequestBuilder.setConstraints(constraints)
            workRequestBuilder.addTag("tag_samsung_health")
            val workRequest = workRequestBuilder.build()
            workManager.enqueueUniquePeriodicWork(
                "tag_samsung_health",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
        } else {
            Timber.i("cancelSHealthSync()")
            // Cancelling both by unique name and by tag covers the periodic work and also the
            // one-time run, which was enqueued without a unique name.
            workManager.cancelUniqueWork("tag_samsung_health")
            workManager.cancelAllWorkByTag("tag_samsung_health")

            // Only the error callback of the lifecycle hooks does any work
            restClientTracker.get().deleteTracker(TrackerIds.SAMSUNG_HEALTH.id)
                .subscribeOn(ioScheduler)
                .observeOn(ioScheduler)
                .doOnError(TrackerRemovalErrorConsumer(this))
                .subscribe(SyncResultHandlers.TRACKER_REMOVED, ErrorConsumers.SAMSUNG_HEALTH_DISCONNECT_ERROR)
            // Resets the last sync time to SyncConstants.DEFAULT_SYNC_TIME at once, without
            // waiting for the tracker deletion to finish.
            sharedPreferences.saveLastSyncTime(SyncConstants.DEFAULT_SYNC_TIME)
        }
    }

    /**
     * Uploads the records read from Samsung Health to its tracker, and moves the last sync time on to
     * [now]; nothing to upload ends with success and no call.
     */
    fun upsert(healthDataToSync: List<UpsertRequest>, now: ZonedDateTime): Single<ListenableWorker.Result> =
        if (healthDataToSync.isEmpty()) Single.just(ListenableWorker.Result.success())
        else restClientTracker.get().upsertDataPoints(TrackerIds.SAMSUNG_HEALTH.id, healthDataToSync)
            .toSingleDefault(ListenableWorker.Result.success())
            .doOnSuccess { sharedPreferences.saveLastSyncTime(now) }

    /**
     * Builds the list in a fixed order from the tracker flags in remote config. A missing model,
     * trackers or syvoZa section yields an empty list. FOOD_INFO is added only when food intake is
     * also enabled. Example: with exercise and steps enabled, the result is CYCLING, HIKING,
     * RUNNING, STEP_COUNT.
     */
    fun getSyncDataTypes() : List<DataType> {
        val types = mutableListOf<DataType>()
        val syvoZa = remoteConfig.remoteConfig.serverConfig.holder.model?.trackers?.syvoZa

        if (syvoZa?.exerciseEnabled == true) {
            types += DataType.CYCLING
            types += DataType.HIKING
            types += DataType.RUNNING
        }
        if (syvoZa?.foodIntakeEnabled == true) {
            types += DataType.FOOD_INTAKE
            if (syvoZa?.foodInformationEnabled == true) {
                types += DataType.FOOD_INFO
            }
        }
        if (syvoZa?.sleepEnabled == true) {
            types += DataType.SLEEP
        }
        if (syvoZa?.stepsEnabled == true) {
            types += DataType.STEP_COUNT
        }
        if (syvoZa?.weightEnabled == true) {
            types += DataType.WEIGHT
        }

        return types
    }
}
