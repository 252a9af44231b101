/*
 * When subscribed, builds a Google Fit history request that sums step-count deltas in one-hour
 * buckets over the from–to range, and reads it with the last signed-in Google account. The result
 * arrives asynchronously through a ReadResultEmitter, which is registered as both the success and
 * the failure listener and feeds the emitter.
 */
package sources;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.lorriro.tracking.OnDeviceStepSyncWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.threeten.bp.ZonedDateTime;

import tracking.device.ReadResultEmitter;

/**
 * Reads the phone's step counts between from and to, in hourly buckets, and emits the one
 * response.
 */
public final class StepCountsOnSubscribe implements ObservableOnSubscribe<DataReadResponse> {

    public final OnDeviceStepSyncWorker worker;
    public final ZonedDateTime from;
    public final ZonedDateTime to;

    public StepCountsOnSubscribe(OnDeviceStepSyncWorker worker, ZonedDateTime from, ZonedDateTime to) {
        this.worker = worker;
        this.from = from;
        this.to = to;
    }

    @Override
    public void subscribe(ObservableEmitter<DataReadResponse> emitter) {
        // Both ends are turned into epoch milliseconds through their instant, so the zones of from
        // and to make no difference: 10:00 to 13:00 gives three hourly buckets.
        DataReadRequest request = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.HOURS)
                .setTimeRange(from.toInstant().toEpochMilli(), to.toInstant().toEpochMilli(), TimeUnit.MILLISECONDS)
                .build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(worker.context);
        // With no signed-in account, this throws NullPointerException inside subscribe, and
        // Observable.create passes it to the subscriber as an error.
        Objects.requireNonNull(account, "null reference");
        ReadResultEmitter listener = new ReadResultEmitter(emitter, 0);
        Fitness.getHistoryClient(worker.context, account).readData(request)
                .addOnSuccessListener(listener)
                .addOnFailureListener(listener);
    }
}
