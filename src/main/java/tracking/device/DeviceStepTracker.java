/*
 * Turns on-device step tracking on and off and reports whether the tracking setup has to be
 * redone. The on/off flag, the permission-asked flag and the last sync timestamp live in the
 * encrypted SharedPreferences from AppSettings. Enabling subscribes the Google Fit recording
 * client to cumulative step counts and schedules a background sync. Disabling unsubscribes, asks
 * the back end to clear this tracker's data with retries, and cancels the tagged background work.
 * needsSubscription() reads that same flag, the WorkManager jobs under the same tag and the last
 * Status to decide.
 */
package tracking.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.work.WorkInfo;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.lorriro.rest.model.trackers.TrackerIds;

import app.challenge.ErrorLogConsumer;

import io.reactivex.internal.operators.completable.CompletableToObservable;

import io.reactivex.internal.fuseable.FuseToObservable;

import io.reactivex.internal.functions.Functions;

import javax.inject.Provider;

import io.reactivex.internal.operators.observable.ObservableRetryWhen;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import logging.Logger2;

import org.threeten.bp.ZonedDateTime;

import app.di.TrackerService;

import retry.RetryWithDelay;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import app.tracker.AppSettings;

import login2.OnDeviceSyncScheduler;

public class DeviceStepTracker {

    /**
     * Tracker id sent with the clear request here and with the upsert in StepSyncFunction.
     */
    public static final String TRACKER_ID = TrackerIds.TICTRACAPP.getId();
    /**
     * Cleared whenever tracking is toggled; a non-null status whose isSuccess() is false makes
     * needsSubscription() return true.
     */
    public Status lastStatus;
    public final AppSettings storage;
    public final Context context;
    public final Provider<TrackerService> restClientProvider;
    public final Scheduler scheduler;
    public final OnDeviceSyncScheduler workManager;

    public DeviceStepTracker(AppSettings storage, Context context, Provider<TrackerService> restClientProvider,
                             Scheduler scheduler, OnDeviceSyncScheduler workManager) {
        this.storage = storage;
        this.context = context;
        this.restClientProvider = restClientProvider;
        this.scheduler = scheduler;
        this.workManager = workManager;
    }

    /**
     * Whether the phone has a step counter to track with.
     */
    public boolean isAvailable() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    public boolean isDeviceSensorsTracking() {
        // Defaults to false when the key has never been written.
        return storage.getPreferences().getEncryptedPrefs().getBoolean("deviceSensorsTracking", false);
    }

    /**
     * Returns true in three cases: tracking is on but no tagged work is running or enqueued, a
     * last status exists and isSuccess() is false, or no account name is stored.
     */
    public boolean needsSubscription() {
        // are we subscribed to updates?
        if (isDeviceSensorsTracking()) {
            // do we have background sync?
            Future future = workManager.workManager.getWorkInfosByTag("tag_on_device_step_tracking");
            // future.get() blocks until WorkManager answers. One RUNNING or ENQUEUED job under the
            // tag is enough; an empty list, or an execution or interrupt failure, counts as no
            // background sync.
            boolean hasBackgroundSync;
            try {
                hasBackgroundSync = false;
                List<WorkInfo> workInfo = (List<WorkInfo>) future.get();
                for (WorkInfo info : workInfo) {
                    if (info.getState() == WorkInfo.State.RUNNING || info.getState() == WorkInfo.State.ENQUEUED) {
                        hasBackgroundSync = true;
                        break;
                    }
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
                hasBackgroundSync = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                hasBackgroundSync = false;
            }

            if (!hasBackgroundSync) {
                // we don't have background sync
                return true;
            }
        }

        if (lastStatus != null && !lastStatus.isSuccess()) {
            return true;
        }

        // no account name stored
        return TextUtils.isEmpty(storage.getDeviceSensorsAccountName());
    }

    public void setDeviceSensorsTracking(boolean enabled) {
        // The flag is written before subscribing, and the sync timestamp and last status are
        // cleared so later checks start fresh. apply() writes to disk asynchronously, but reads
        // through the same SharedPreferences see the new value at once.
        storage.getPreferences().getEncryptedPrefs().edit().putBoolean("deviceSensorsTracking", enabled).apply();
        // reset
        setLastSyncTimestamp(null);
        lastStatus = null;
        if (enabled) {
            subscribeToOnDeviceTracking();

        } else {
            unSubscribeFromOnDeviceTracking();
        }
    }

    private void subscribeToOnDeviceTracking() {
        Logger2.debug("subscribeToOnDeviceTracking() called with: ");
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Both subscribe and unsubscribe need a signed-in Google account; with none,
        // requireNonNull throws NullPointerException with the message "null reference".
        Objects.requireNonNull(account, "null reference");
        DataType type = DataType.TYPE_STEP_COUNT_CUMULATIVE;
        Fitness.getRecordingClient(context, account).subscribe(type);
        workManager.scheduleSync();
    }

    private void unSubscribeFromOnDeviceTracking() {
        Logger2.debug("unSubscribeFromOnDeviceTracking() called with: ");
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        Objects.requireNonNull(account, "null reference");
        DataType type = DataType.TYPE_STEP_COUNT_CUMULATIVE;
        Fitness.getRecordingClient(context, account).unsubscribe(type);

        Completable deleteRequest = restClientProvider.get().clearTrackerData(TRACKER_ID);
        Observable observable;
        // Converts the Completable to an Observable so ObservableRetryWhen can retry it: fusable
        // sources convert directly, others are wrapped in CompletableToObservable.
        if (deleteRequest instanceof FuseToObservable) {
            observable = ((FuseToObservable) deleteRequest).fuseToObservable();
        } else {
            observable = new CompletableToObservable<>(deleteRequest);
        }
        // retry up to 3 times, 500 ms apart
        RetryWithDelay retry = new RetryWithDelay(3, 500L);
        Objects.requireNonNull(observable);
        // Items and completion are ignored and errors go to ErrorLogConsumer.ERROR_HANDLER_16. The
        // request runs on the scheduler, so the tagged work below is cancelled without waiting for
        // the delete to finish.
        new ObservableRetryWhen<>(observable, retry)
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .subscribe(Functions.emptyConsumer(), ErrorLogConsumer.ERROR_HANDLER_16, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        workManager.workManager.cancelAllWorkByTag("tag_on_device_step_tracking");
        Logger2.info("Device sensors background sync jobs cancelled.");
    }

    public boolean hasAskedForPermissions() {
        return storage.getPreferences().getEncryptedPrefs().getBoolean("deviceTrackingHaveAsked", false);
    }

    public void setDeviceTrackingHaveAsked(boolean val) {
        storage.getPreferences().getEncryptedPrefs().edit().putBoolean("deviceTrackingHaveAsked", val).apply();
    }

    public void setLastSyncTimestamp(ZonedDateTime time) {
        SharedPreferences prefs = storage.getPreferences().getEncryptedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // Passing null stores a null string, which SharedPreferences treats as removing the key; a
        // set time is stored as its toString() text.
        editor.putString("lastDeviceSensorsSyncTimestamp", time == null ? null : time.toString());
        editor.apply();
    }
}
