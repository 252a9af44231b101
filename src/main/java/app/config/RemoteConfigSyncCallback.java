package app.config;

import com.lorriro.remoteconfig.FirebaseSyncManager;

import gms.FetchContinuation;

import rx.OnSubscribeAction;
import rx.SubscriptionEmitter;

import sync.FetchCompleteListener;

import tasks.SuccessContinuation;

/**
 * Holds the manager and timestamp so each subscription starts one fetch with them.
 */
public final class RemoteConfigSyncCallback implements OnSubscribeAction {
    public final FirebaseSyncManager syncManager;
    public final long timestamp;

    public RemoteConfigSyncCallback(FirebaseSyncManager syncManager, long timestamp) {
        this.syncManager = syncManager;
        this.timestamp = timestamp;
    }

    @Override
    public final void subscribe(SubscriptionEmitter emitter) {
        FirebaseSyncManager syncManager = this.syncManager;
        long timestamp = this.timestamp;
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = syncManager.firebaseRemoteConfig.g;
        // The emitter is passed only to FetchCompleteListener; this method never signals it
        // itself.
        fetchHandler.e.b().h(fetchHandler.c, new FetchContinuation(fetchHandler, timestamp)).p(SuccessContinuation.INSTANCE).c(new FetchCompleteListener(syncManager, emitter));
    }
}
