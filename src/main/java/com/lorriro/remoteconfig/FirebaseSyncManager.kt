package com.lorriro.remoteconfig

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.config.RemoteConfigSyncCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the remote config current: a fetch during the entry checks and a periodic sync worker.
 */
class FirebaseSyncManager(
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val workManager: WorkManager
) {
    /** A remote config fetch that did not succeed. */
    class FirebaseSyncFail(cause: Throwable?) : Throwable(cause)

    /** Status -1: the last fetch succeeded and no sync is needed; any other value: sync. */
    class SyncState(val status: Int)

    val syncState = AtomicReference(SyncState(0))

    /**
     * Fetches and activates the remote config; force skips the minimum fetch interval.
     */
    fun sync(force: Boolean): Completable {
        return Observable.create<Any>(RemoteConfigSyncCallback(this, if (force) 0L else 1800L)).ignoreElements()
    }

    fun schedule2() {
        val request = PeriodicWorkRequest.Builder(FirebaseSyncWorker::class.java, 12, TimeUnit.HOURS).build()
        workManager.enqueueUniquePeriodicWork("tag_firebase_sync", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
