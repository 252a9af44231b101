package sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorriro.remoteconfig.FirebaseSyncManager;

import io.reactivex.ObservableEmitter;

/**
 * Ends a remote config sync: a successful fetch is activated and marks the config current; a
 * failed one reaches the subscriber as FirebaseSyncFail.
 */
public final class FetchCompleteListener implements OnCompleteListener<Void> {
    public final FirebaseSyncManager syncManager;
    public final ObservableEmitter<Object> emitter;

    public FetchCompleteListener(FirebaseSyncManager syncManager, ObservableEmitter<Object> emitter) {
        this.syncManager = syncManager;
        this.emitter = emitter;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            syncManager.getFirebaseRemoteConfig().activate();
            syncManager.getSyncState().set(new FirebaseSyncManager.SyncState(-1));
            emitter.onComplete();
        } else {
            emitter.onError(new FirebaseSyncManager.FirebaseSyncFail(task.getException()));
        }
    }
}
