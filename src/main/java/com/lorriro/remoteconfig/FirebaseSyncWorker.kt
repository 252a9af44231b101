/*
 * Runs one non-forced remote config sync on the worker thread and waits for it to finish.
 */
package com.lorriro.remoteconfig

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.inject.AppComponentImpl
import com.lorriro.LorriroApp

/**
 * The periodic remote config sync that FirebaseSyncManager.schedule2 enqueues.
 */
class FirebaseSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        return try {
            // blockingAwait throws a failed sync, wrapping non-runtime throwables such as
            // FirebaseSyncFail in RuntimeException, so it reaches the catch and WorkManager
            // retries.
            component.firebaseSyncProvider.get().sync(false).blockingAwait()
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
