/*
 * Reacts to system time zone changes by sending the device's new zone to the server, but only when
 * a stored profile exists, auth is available and the profile's zone differs. Dependencies come
 * from the app component on every broadcast, before the action is checked. The update runs
 * asynchronously on the scheduler, and its outcome is only logged.
 */
package com.lorriro.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.SuccessLogger
import com.lorriro.LorriroApp
import com.lorriro.rest.model.auth.UserAuth
import app.di.RxSchedulerFactory
import app.di.TargetSource
import app.challenge.ErrorLogConsumer2
import app.inject.AppComponentImpl
import io.reactivex.Scheduler
import login2.UserSessionManager
import org.threeten.bp.ZoneId

class TimezoneReceiver : BroadcastReceiver() {

  private lateinit var loginManager: UserSessionManager
  private lateinit var restClientForInit: TargetSource
  private lateinit var userAuth: UserAuth
  private lateinit var ioScheduler: Scheduler

  override fun onReceive(context: Context, intent: Intent) {
    (LorriroApp.instance.appComponent as AppComponentImpl).let {
      userAuth = it.userAuth()
      loginManager = it.userSessionManager()
      restClientForInit = it.targetSource()
      ioScheduler =
          RxSchedulerFactory.providePinner()
    }

    // Every other action is ignored once the dependencies have been pulled.
    if (intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
      loginManager.getStoredUserProfile()?.let { userProfile ->
        if (!userAuth.isAvailable) return

        ZoneId.systemDefault().run {
          // A profile zone equal to the device default's id skips the network call.
          if (userProfile.timezone != id) {
            restClientForInit
                .updateTimezone(this)
                .subscribeOn(ioScheduler)
                .observeOn(ioScheduler)
                .subscribe(SuccessLogger.CONSUMER, ErrorLogConsumer2.LOG_TIMEZONE_UPDATE_ERROR)
          }
        }
      }
    }
  }
}
