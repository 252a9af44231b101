/*
 * Runs as a WorkManager job that syncs step counts between a stored last-sync time and now. doWork
 * fills its lateinit fields from the app's injector and returns failure without Google Fit step
 * read and write access. It then builds an Rx chain whose helpers each receive this worker, and
 * blocks until the chain's last Result. The single now() instant is handed both to
 * StepCountsOnSubscribe and to the completion ActionRunnable.
 */
package com.lorriro.tracking

import app.actions.ActionRunnable
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.lorriro.LorriroApp
import consumers.ErrorConsumer
import tracking.device.DeviceStepTracker
import tracking.device.StepSyncFunction
import app.di.RxSchedulerFactory
import app.di.TrackerService
import app.inject.AppComponentImpl
import app.inject.ServiceFactory
import io.reactivex.Observable
import io.reactivex.Scheduler
import logging.Logger
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import sources.StepCountsOnSubscribe

class OnDeviceStepSyncWorker(context: Context, params: WorkerParameters): Worker(context, params) {

    /**
     * All four fields are assigned only at the start of doWork, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var dataRepository: TrackerService

    lateinit var deviceSensorsManager: DeviceStepTracker
    lateinit var ioScheduler: Scheduler

    override fun doWork(): Result {
        Logger.debug("doWork() called")

        val injector = LorriroApp.instance.appComponent as AppComponentImpl
        context = ServiceFactory.provideContext(injector.appModule)
        dataRepository = injector.iconsServiceProvider.get()
        deviceSensorsManager = injector.deviceStepTracker()
        ioScheduler = RxSchedulerFactory.providePinner()

        // Step counts need both read and write access
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(context),
                FitnessOptions.builder()
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                    .build()
            )
        ) return Result.failure()

        // Resumes from the stored timestamp. With none stored, it starts at midnight seven days
        // before now, so a first run at 15:30 covers seven days plus 15.5 hours.
        val endDate = deviceSensorsManager.storage.preferences.encryptedPrefs
            .getString("lastDeviceSensorsSyncTimestamp", null)
            ?.let { ZonedDateTime.parse(it) }
            ?: ZonedDateTime.now().minus(7, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS)  // Get last seven days' step counts on first sync

        // One instant is shared by StepCountsOnSubscribe and ActionRunnable.
        val startDate = ZonedDateTime.now()  // now()

        Logger.debug("getStepCountsFromApiObservable() called")
        // Source emissions move onto ioScheduler, are mapped by step 0, and each mapped value
        // becomes a Result through step 1. Errors are logged, then replaced by one retry.
        // blockingLast holds the worker thread until the chain ends and returns the final Result.
        return Observable.create(StepCountsOnSubscribe(this, endDate, startDate))
            .observeOn(ioScheduler)
            .map(StepSyncFunction(this, 0))
            .flatMapSingle(StepSyncFunction(this, 1) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Result>>)
            .doOnComplete(ActionRunnable(this, startDate))
            .doOnError(ErrorConsumer.INSTANCE)
            // Any error ends in a retry
            .onErrorResumeNext(Observable.just(Result.retry()))
            .blockingLast()
    }

    /**
     * Returns the bucket's step-count delta data set; the !! throws if the bucket holds none.
     */
    fun findDataSet(bucket: Bucket): DataSet {
        return bucket.getDataSet(DataType.TYPE_STEP_COUNT_DELTA)!!
    }
}
