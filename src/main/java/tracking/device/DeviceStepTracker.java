package tracking.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.WorkInfo;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Subscription;
import com.lorriro.rest.model.trackers.TrackerIds;

import apiutil.PendingResultTasks;

import app.challenge.ErrorLogConsumer;
import app.challenge.ErrorLogConsumer2;

import completable.CompletableToObservable;

import fitness.FitnessApiOptions;
import fitness.FitnessApis;
import fitness.FitnessRecordingClient;

import fitnesscalls.SubscribeCall;
import fitnesscalls.UnsubscribeCall;

import fuseable.FuseToObservable;

import helpers.Functions;

import inject.Provider;

import io.reactivex.internal.operators.observable.ObservableRetryWhen;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import log.Logger2;

import org.threeten.bp.ZonedDateTime;

import prefs.PreferenceEditors;

import app.di.TrackerService;

import retry.RetryWithDelay;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;

import app.tracker.AppSettings;

import login2.OnDeviceSyncScheduler;

/**
 * Turns on-device step tracking on and off. This covers the preference flag, the step count
 * recording subscription and background sync work. Turning it off also deletes tracker data on the
 * server.
 */
public class DeviceStepTracker {

    public static final String TRACKER_ID = TrackerIds.TICTRACAPP.getId();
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

    public boolean isDeviceSensorsTracking() {
        // False when the preference was never written.
        return storage.preferences.sharedPreferences.getBoolean("deviceSensorsTracking", false);
    }

    /**
     * Returns true in three cases: tracking is on but no tagged work is running or enqueued, a
     * last status exists and A0() is false, or no account name is stored.
     */
    public boolean needsSubscription() {
        // are we subscribed to updates?
        if (isDeviceSensorsTracking()) {
            // do we have background sync?
            Future future = workManager.workScheduler.g("tag_on_device_step_tracking");
            boolean hasBackgroundSync;
            try {
                hasBackgroundSync = false;
                // Blocks the calling thread until the work query completes.
                List<WorkInfo> workInfo = (List<WorkInfo>) future.get();
                for (WorkInfo info : workInfo) {
                    if (info.b == WorkInfo.State.RUNNING || info.b == WorkInfo.State.ENQUEUED) {
                        hasBackgroundSync = true;
                        break;
                    }
                }
            } catch (ExecutionException e) {
                // A failed or interrupted query counts as no background sync, so a subscription is
                // requested.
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

        // A null status, as after a reset, does not by itself require a subscription.
        if (lastStatus != null && !lastStatus.A0()) {
            return true;
        }

        // no account name stored
        return TextUtils.isEmpty(storage.getDeviceSensorsAccountName());
    }

    public void setDeviceSensorsTracking(boolean enabled) {
        // The flag is written first. The sync timestamp and last status are then cleared, so a
        // status from before the switch cannot decide needsSubscription().
        storage.preferences.sharedPreferences.edit().putBoolean("deviceSensorsTracking", enabled).apply();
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
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.a(context);
        com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> api = FitnessApis.RECORDING_API;
        // Throws NullPointerException when no account is signed in, before anything is subscribed
        // or scheduled.
        Objects.requireNonNull(account, "null reference");
        com.google.android.gms.common.api.b_2 client = new FitnessRecordingClient(context, new FitnessApiOptions(context, account));
        DataType type = DataType.TYPE_STEP_COUNT_CUMULATIVE;
        com.google.android.gms.common.api.c_2 apiClient = client.h;
        com.google.android.gms.common.internal.c_2.m(type != null, "Must call setDataSource() or setDataType()");
        Subscription subscription = new Subscription(null, type, -1L, 2, 0);
        // The subscription task is not awaited, and sync is scheduled right after it starts.
        PendingResultTasks.toTask(apiClient.f(new SubscribeCall(apiClient, subscription)));
        workManager.scheduleSync();
    }

    private void unSubscribeFromOnDeviceTracking() {
        Logger2.debug("unSubscribeFromOnDeviceTracking() called with: ");
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.a(context);
        com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> api = FitnessApis.RECORDING_API;
        Objects.requireNonNull(account, "null reference");
        com.google.android.gms.common.api.b_2 client = new FitnessRecordingClient(context, new FitnessApiOptions(context, account));
        DataType type = DataType.TYPE_STEP_COUNT_CUMULATIVE;
        com.google.android.gms.common.api.c_2 apiClient = client.h;
        PendingResultTasks.toTask(apiClient.g(new UnsubscribeCall(apiClient, type)));

        // Runs on every disable, in addition to unsubscribing.
        Completable deleteRequest = restClientProvider.get().deleteTrackerData(TRACKER_ID);
        Observable observable;
        // Uses the completable's own observable form when it has one, otherwise adapts it.
        if (deleteRequest instanceof FuseToObservable) {
            observable = ((FuseToObservable) deleteRequest).a();
        } else {
            observable = new CompletableToObservable<>(deleteRequest);
        }
        // retry up to 3 times, 500 ms apart
        RetryWithDelay retry = new RetryWithDelay(3, 500L);
        Objects.requireNonNull(observable);
        // Not awaited: cancelling the sync work below does not wait for the delete or its retries.
        new ObservableRetryWhen<>(observable, retry)
                .u(scheduler)
                .y(scheduler)
                .w(ErrorLogConsumer2.LOG_ERROR_ASSESSMENT_SUBMIT, ErrorLogConsumer.ERROR_HANDLER_16, Functions.c, Functions.d);

        // Cancels the work under the same tag that needsSubscription() queries.
        workManager.workScheduler.b("tag_on_device_step_tracking");
        Logger2.info("Device sensors background sync jobs cancelled.");
    }

    public void setDeviceTrackingHaveAsked(boolean val) {
        PreferenceEditors.putBoolean(storage.preferences.sharedPreferences, "editor", "deviceTrackingHaveAsked", val);
    }

    public void setLastSyncTimestamp(ZonedDateTime time) {
        SharedPreferences prefs = storage.preferences.sharedPreferences;
        SharedPreferences.Editor editor = prefs.edit();
        // A null time stores null, which SharedPreferences treats as removing the key. Otherwise
        // it stores ZonedDateTime.toString() text.
        editor.putString("lastDeviceSensorsSyncTimestamp", time == null ? null : time.toString());
        editor.apply();
    }
}
