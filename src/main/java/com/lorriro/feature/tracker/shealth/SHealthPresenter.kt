/*
 * Drives the Samsung Health connection for SHealthActivity: connect opens a HealthDataStore bound
 * to the host activity, and the outcome is handled by SHealthConnectCallback on success and
 * SHealthResultConsumer on failure. The same store is handed to the permission checker, and the
 * sync scheduler supplies the data types through dataTypeProvider.
 */
package com.lorriro.feature.tracker.shealth

import android.app.Activity
import app.analytics.ErrorReporter
import app.mvp.BasePresenter
import app.syvoza.SHealthConnectionListener
import app.syvoza.SHealthPermissionChecker
import app.syvoza.SHealthSyncScheduler
import app.tracker.TrackerConnectionPreferences
import app.tracker.shealth.SHealthConnectCallback
import app.tracker.shealth.SHealthResultConsumer
import com.lorriro.feature.tracker.repository.TrackerRepository
import com.lorriro.fit.shealth.ConnectionFailureException
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.ResponseException
import com.samsung.android.sdk.healthdata.HealthDataStore
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Connects Samsung Health: connects to its data store, asks for read permissions on the synced
 * data types and registers the tracker.
 */
class SHealthPresenter(
    @JvmField val trackerRepository: TrackerRepository,
    @JvmField val permissionChecker: SHealthPermissionChecker,
    @JvmField val sHealthSyncScheduler: SHealthSyncScheduler,
    @JvmField val firstConnectionTime: TrackerConnectionPreferences,
    @JvmField val analyticsLogger: ErrorReporter,
    @JvmField val mainScheduler: Scheduler,
    @JvmField val backgroundScheduler: Scheduler
) : BasePresenter<SHealthPresenter.SHealthView>() {

    interface SHealthView {
        fun requestPermissions(): Observable<Any>
        fun getHostActivity(): Activity
        fun showContent(show: Boolean)
        fun showLoading(loading: Boolean)
        fun showError(exception: ResponseException)
        fun showSHealthError(error: SHealthError)
        fun showConnectionFailure(exception: ConnectionFailureException)
        fun onConnected()
        fun onDisconnected()
    }

    enum class SHealthError {
        SHEALTH_NOT_INITIALISED
    }

    fun interface DataTypeProvider {
        fun getDataTypes(): List<DataType>
    }

    @JvmField var connectionAttempted = false

    /**
     * Reads the sync scheduler's data types on every call rather than keeping a list.
     */
    @JvmField val dataTypeProvider = DataTypeProvider { sHealthSyncScheduler.getSyncDataTypes() }

    /**
     * Connects to the health data store; the result goes through SHealthConnectCallback kind 0.
     */
    fun connect(view: SHealthView) {
        // Nothing runs until subscription; each subscription builds a fresh store, replaces the
        // checker's store with it, and gives the connection listener the emitter.
        val connection = Single.create<Boolean> { emitter ->
            val store = HealthDataStore(view.getHostActivity(), SHealthConnectionListener(emitter))
            // Set before connectService so the checker holds this store from the start of the
            // connection.
            permissionChecker.healthDataStore = store
            store.connectService()
        }
        // Subscribed on mainScheduler, so the store is created and connected there (the main
        // thread, as the activity passes it); kept in disposables with the presenter's other work.
        disposables.add(connection
            .subscribeOn(mainScheduler)
            .observeOn(mainScheduler)
            .subscribe(SHealthConnectCallback(this, view, 0), SHealthResultConsumer(view, 0)))
    }
}
