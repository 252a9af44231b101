package sync;

import androidx.work.ListenableWorker;

import com.lorriro.fit.shealth.SHealthSyncWorker;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import org.threeten.bp.ZonedDateTime;

/**
 * Ends a Samsung Health upload: the worker's last sync time moves on to the time the read window
 * ended, and the worker's result is handed on.
 */
public final class SyncCompletionHandler implements Function<ListenableWorker.Result, Single<ListenableWorker.Result>> {
    public final SHealthSyncWorker worker;
    public final ZonedDateTime syncTime;

    public SyncCompletionHandler(SHealthSyncWorker worker, ZonedDateTime syncTime) {
        this.worker = worker;
        this.syncTime = syncTime;
    }

    @Override
    public Single<ListenableWorker.Result> apply(ListenableWorker.Result result) {
        worker.sHealthSharedPreferences.saveLastSyncTime(syncTime);
        return Single.just(result);
    }
}
