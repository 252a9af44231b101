/*
 * Runs one background sync of Samsung Health data. It takes its dependencies from the app
 * component, reads the last sync time, asks the permission checker which data types are granted,
 * fetches each type's samples from that time up to now, and upserts all of them in one call to the
 * scheduler. The Rx chain runs on its own HandlerThread, and doWork blocks until the chain
 * finishes, then quits the thread. A ConnectionFailureException ends as Result.failure and any
 * other error as Result.retry.
 */
package com.lorriro.fit.shealth

import analytics.SyncLogger
import android.content.Context
import android.os.HandlerThread
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorriro.LorriroApp
import app.di.RxSchedulerFactory
import app.di.TrackerService
import app.inject.AppComponentImpl
import app.inject.ServiceFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import org.threeten.bp.ZonedDateTime
import app.syvoza.SHealthPermissionChecker
import app.syvoza.SHealthSyncScheduler
import syvoza.SyvoZaReader
import app.syvoza.SyncConstants
import app.syvoza.SyncPreferences

class SHealthSyncWorker(context: Context, params: WorkerParameters) :
  Worker(context, params) {

  /**
   * Assigned at the start of doWork, so it is only safe to read after doWork has begun.
   */
  lateinit var healthRepository: SHealthSyncScheduler

  /** The same scheduler, under the name the permitted-types mapping reads. */
  val sHealthSyncManager: SHealthSyncScheduler
    get() = healthRepository

  lateinit var authProvider: TrackerService

  lateinit var syvoZa: SHealthPermissionChecker
  lateinit var sHealthSharedPreferences: SyncPreferences

  lateinit var syncLogger: SyncLogger

  override fun doWork(): Result {

    val application = LorriroApp.instance

    val appComponent = application.appComponent as AppComponentImpl
    syvoZa =
        SHealthPermissionChecker(ServiceFactory.provideContext(appComponent.appModule))
    authProvider = appComponent.iconsServiceProvider.get()
    healthRepository = appComponent.sHealthSyncScheduler()
    sHealthSharedPreferences =
        SyncPreferences(ServiceFactory.provideContext(appComponent.appModule))

    // The scheduler providers are resolved even though their results are not kept.
    RxSchedulerFactory.providePinner()
    AndroidSchedulers.mainThread()
    syncLogger = SyncLogger()

    Logger.log("doWork()")
    // Must be started before its looper is read below, because getLooper returns null for a thread
    // that is not alive.
    val handlerThread = HandlerThread("BackgroundHandlerThread")
    with(handlerThread) {
      start()
    }

    val backgroundScheduler = AndroidSchedulers.from(handlerThread.looper, false)

    val prefs = sHealthSharedPreferences.prefs

    // With no stored value the default start time is used; a stored string is parsed as a
    // ZonedDateTime.
    val startTime = prefs.getString("last_sync_time", null)?.let(ZonedDateTime::parse)
      ?: SyncConstants.DEFAULT_SYNC_TIME

    // The same instant is the end of every fetch window and the time passed to upsert.
    val now = ZonedDateTime.now()

    Logger.log("Last sync time: %s, Current time: %s, End time: %s", startTime, now, now)

    val result = syvoZa
      .let(::SyvoZaReader)
      .let { Single.create(it) }
      .subscribeOn(backgroundScheduler)
      .observeOn(backgroundScheduler)
      .map { syvoZa.grantedDataTypes(it) }
      .doOnSuccess { syncLogger.onConnected(it) }
      .toObservable()
      .flatMapIterable { it }
      .flatMap({ syvoZa.sync(it, startTime, now) }, false, Int.MAX_VALUE)
      .toList()
      .map { samples -> samples.flatten() }
      .flatMap { healthRepository.upsert(it, now) }
      .doOnError { syncLogger.onSyncFailed(it) }
      .onErrorResumeNext { throwable ->
        when (throwable) {
          is ConnectionFailureException -> Single.just(Result.failure())

          else -> Single.just(Result.retry())
        }
      }
      .blockingGet()

    // Runs only after blockingGet has returned, so the chain is done with the looper thread.
    handlerThread.quit()

    Logger.log("Returning result: %s", result)

    return result
  }
}
