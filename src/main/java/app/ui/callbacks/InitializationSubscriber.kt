/*
 * Receives the Boolean result of the splash presenter's initial data load and decides whether
 * start-up succeeded. On true it checks the session and every required cache on managerStartup,
 * stores the combined result in signedIn, and only then schedules the periodic analytics sync and,
 * when enabled, a data sync. It then reads signedIn back, together with network and login state,
 * to either open the main screen and stop the splash trace or report an init error. A false value
 * or a stream error goes straight to onErrorInitializing, which also clears signedIn.
 */
package app.ui.callbacks

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import com.lorriro.analytics.LorriroAnalyticsSyncWorker
import com.lorriro.analytics.TraceType
import com.lorriro.rest.model.icons.IconsInfo
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import logging.Logger2

class InitializationSubscriber(private val presenter: SplashPresenter) : DisposableObserver<Boolean>() {
    override fun onNext(result: Boolean) {
        if (result) {
            presenter.managerStartup.run {
                val hasTrackerData = caches.trackerData.hasData()
                val hasDataFormats = caches.dataFormats.hasData()
                val hasMetrics = caches.metrics.hasData()
                val hasTrackerIcons = caches.icons.hasIcon(IconsInfo.IconType.TRACKER)
                val hasDataFormatIcons = caches.icons.hasIcon(IconsInfo.IconType.DATAFORMAT)
                val hasMetricIcons = caches.icons.hasIcon(IconsInfo.IconType.METRIC)
                val hasGlobalIcons = caches.icons.hasIcon(IconsInfo.IconType.GLOBAL)
                val hasTrackerNames = caches.trackerNames.hasTrackerNames()

                // Initialisation only counts as complete when every cache holds its data
                val initialised = session.isValid() && hasTrackerData && hasDataFormats && hasMetrics
                        && hasTrackerIcons && hasDataFormatIcons && hasMetricIcons && hasGlobalIcons
                        && hasTrackerNames
                // The presenter block below reads this flag, so it must be written before that
                // block runs.
                signedIn = initialised

                if (initialised) {
                    // Schedule the periodic analytics sync
                    val request = PeriodicWorkRequest.Builder(LorriroAnalyticsSyncWorker::class.java,
                            scheduler.getSyncInterval(), TimeUnit.MINUTES)
                            .addTag("tag_analytics")
                            .build()
                    // The sync interval from the scheduler is read in minutes. Work that is
                    // already enqueued under this name is kept.
                    scheduler.workManager.enqueueUniquePeriodicWork("tag_analytics",
                            ExistingPeriodicWorkPolicy.KEEP, request)
                    Logger2.d("Northwind Analytics background sync job scheduled.")

                    // Schedule a data sync when enabled
                    if (syncSettings.isSyncEnabled()) {
                        scheduler.scheduleSync()
                    }
                }
            }

            presenter.run {
                val isOnline = managerStartup.isNetworkAvailable()
                val isLoggedIn = loginManager.isLoggedIn()
                if (isOnline && isLoggedIn) {
                    // A missing cache or an invalid session makes an online, logged-in user see
                    // the init error instead of the main screen.
                    if (!managerStartup.signedIn) {
                        onErrorInitializing()
                    } else {
                        view?.navigateToMain(null)
                        performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                    }
                } else {
                    // This branch can run after signedIn was set true above; onErrorInitializing
                    // resets it to false.
                    onErrorInitializing()
                }
            }
        } else {
            presenter.onErrorInitializing()
        }
    }

    /**
     * An error from the load is logged and then handled the same way as a false result.
     */
    override fun onError(e: Throwable) {
        Logger2.e(e, "Error initialising")
        presenter.onErrorInitializing()
    }

    override fun onComplete() {
        // Action not necessary for this class
    }
}
