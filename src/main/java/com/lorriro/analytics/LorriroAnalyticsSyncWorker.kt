/*
 * A WorkManager worker that uploads queued analytics events. doWork fills the lateinit fields from
 * the application's component and then calls sendAnalytics, which reads those fields.
 * sendAnalytics sends a snapshot of the pending queue and blocks until the call ends.
 */
package com.lorriro.analytics

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorriro.LorriroApp
import app.di.RxSchedulerFactory
import app.di.LorriroService
import app.inject.AppComponentImpl
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

class LorriroAnalyticsSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    lateinit var restClientLorriro: LorriroService
    lateinit var ioScheduler: Scheduler
    lateinit var managerAnalytics: ManagerAnalytics

    override fun doWork(): ListenableWorker.Result {
        Timber.i("doWork() called")

        // The component is cast to AppComponentImpl to reach its providers, so any other
        // implementation throws ClassCastException here.
        val lorriroApp = LorriroApp.instance.appComponent
        val component = lorriroApp as AppComponentImpl
        managerAnalytics = component.managerAnalyticsProvider.get()
        restClientLorriro = component.dataServiceProvider.get()
        ioScheduler = RxSchedulerFactory.providePinner()

        component.userAuth()
        component.gsonContextHelper()

        return sendAnalytics()
    }

    private fun sendAnalytics(): ListenableWorker.Result {
        // This copy is both the list that is sent and the list later passed to clearLogs, so
        // events added during the upload stay queued.
        val pendingEvents = managerAnalytics.store.pending.toList()

        if (!pendingEvents.isEmpty()) {
            // Both a completed upload and a failed one ask for another run
            return restClientLorriro
                    .sendAnalytics(pendingEvents)
                    .toSingle {
                        // doOnSuccess below runs only for a completed upload, so the sent events
                        // are cleared only then; on error it is skipped, and onErrorResumeNext
                        // maps the failure to retry with the queue left intact.
                        ListenableWorker.Result.retry()
                    }
                    .subscribeOn(ioScheduler)
                    .observeOn(ioScheduler)
                    .doOnSuccess { managerAnalytics.store.clearLogs(pendingEvents) }
                    .onErrorResumeNext { Single.just(ListenableWorker.Result.retry()) }
                    .blockingGet()
        } else
        // Nothing to send, we make the schedules run again later
        {
            Timber.d("No analytics to send. Rescheduling")
            // An empty queue ends the run as success without any network call.
            return ListenableWorker.Result.success()
        }
    }
}
