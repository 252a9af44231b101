/*
 * Turns a remote config fetch into an Observable source: each subscription starts a fetch with the
 * stored value and leaves completion to a FetchCompleteListener, which receives the sync manager
 * and the emitter.
 */
package app.config;

import com.lorriro.remoteconfig.FirebaseSyncManager;


import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import sync.FetchCompleteListener;


public final class RemoteConfigSyncCallback implements ObservableOnSubscribe<Object> {
    public final FirebaseSyncManager syncManager;
    public final long timestamp;

    public RemoteConfigSyncCallback(FirebaseSyncManager syncManager, long timestamp) {
        this.syncManager = syncManager;
        this.timestamp = timestamp;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        FirebaseSyncManager syncManager = this.syncManager;
        long timestamp = this.timestamp;
        // Nothing is emitted here; the listener does that.
        syncManager.getFirebaseRemoteConfig().fetch(timestamp).addOnCompleteListener(new FetchCompleteListener(syncManager, emitter));
    }
}
