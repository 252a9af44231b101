/*
 * Schedules and cancels background step-sync work through WorkManager. scheduleSync() enqueues one
 * named periodic OnDeviceStepSyncWorker that runs only on a connected network with the battery not
 * low. Its interval comes from getSyncIntervalMillis(). cancelAll() cancels every job this
 * WorkManager holds, not only the sync job.
 */
package login2;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import com.lorriro.configuration.enums.BuildType;
import com.lorriro.tracking.OnDeviceStepSyncWorker;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import androidx.work.Constraints;
import androidx.work.WorkManager;

public class OnDeviceSyncScheduler {

    public final WorkManager workManager;

    public OnDeviceSyncScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }

    public void cancelAll() {
        // Cancels all enqueued work, including jobs scheduled by other classes through the same
        // WorkManager.
        workManager.cancelAllWork();
        Logger2.info("All jobs cancelled");
    }

    // debug, QA and staging builds sync every 15 minutes, all other builds every 30 minutes
    public final long getSyncIntervalMillis() {
        // Returns 900000 ms or 1800000 ms. WorkManager raises periodic intervals below 15 minutes
        // to 15, so the shorter value is the smallest that takes effect.
        return (Intrinsics.areEqual("release", BuildType.Type.DEBUG.getType())
        || Intrinsics.areEqual("release", BuildType.Type.QA.getType())
        || Intrinsics.areEqual("release", BuildType.Type.STAGING.getType())) ? TimeUnit.MINUTES.toMillis(15L)
                : TimeUnit.MINUTES.toMillis(30L);
    }

    public void scheduleSync() {
        WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(OnDeviceStepSyncWorker.class,
                                      getSyncIntervalMillis(),
                                      TimeUnit.MILLISECONDS);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiresBatteryNotLow(true);
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();
        builder.setConstraints(constraints);
        // The builder was held as WorkRequest.Builder, so it is cast back so that build() yields a
        // PeriodicWorkRequest.
        PeriodicWorkRequest.Builder periodicBuilder = (PeriodicWorkRequest.Builder) builder;
        // The tag equals the unique work name, so the job can be found by either.
        periodicBuilder.addTag("tag_on_device_step_tracking");
        PeriodicWorkRequest request = periodicBuilder.build();
        // Work already enqueued under this name is kept.
        workManager.enqueueUniquePeriodicWork("tag_on_device_step_tracking", ExistingPeriodicWorkPolicy.KEEP, request);
        Logger2.info("Device sensors background sync job scheduled.");
    }
}
