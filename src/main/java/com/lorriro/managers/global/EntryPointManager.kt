/*
 * Decides at app start whether to proceed and answers with one Result. runStartupChecks schedules
 * the background config sync worker unless one is pending. It answers some cases at once from
 * cached login, safety and config state. Otherwise it collects the asynchronous checks (config
 * sync and loads, attestation, config reload with a build floor) as Completables. These run
 * merged, and whichever error ends them is mapped to a Result. start runs the fast variant and
 * delivers the result on the UI scheduler.
 */
package com.lorriro.managers.global

import androidx.work.WorkInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.lorriro.remoteconfig.FirebaseSyncManager
import server.ServerConfig
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import logging.Logger2
import app.session.ErrorLogConsumer
import login2.NetworkState
import login2.UserSessionManager

class EntryPointManager(
    private val safetyNetManager: SafetyNetManager,
    private val managerStartup: NetworkState,
    private val clientVersionManager: ClientVersionManager,
    private val loginManager: UserSessionManager,
    private val firebaseSyncManager: FirebaseSyncManager,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    val errorReporter: ErrorLogConsumer,
    private val serverConfig: ServerConfig
) {
    enum class Result {
        SUCCESS,
        APPSAFETY,
        LOGGEDOUT,
        UPGRADEREQUIRED,
        REMOTECONFIGREQUIRED,
        UNKNOWNEXCEPTION
    }

    private val disposables = CompositeDisposable()

    /**
     * doSlowCheck adds a sync and a server config load, skips the logged-out shortcut and attests
     * even after a previous verdict. Errors from the merged checks come back as a Result, not as a
     * Single error.
     */
    fun runStartupChecks(doSlowCheck: Boolean): Single<Result> {
        val completables = mutableListOf<Completable>()

        // A stored sync status of -1 means no sync is needed
        val isSyncRequired = when (firebaseSyncManager.syncState.get().status) {
            -1 -> false
            else -> true
        }

        // Refresh remote config
        if (isSyncRequired || doSlowCheck) {
            // Run sync immediately in the background
            completables.add(firebaseSyncManager.sync(true).subscribeOn(ioScheduler))
        }

        // LiveData.value is read directly and may be null, which counts as no pending work.
        val status = firebaseSyncManager.workManager
            .getWorkInfosForUniqueWorkLiveData("tag_firebase_sync")
        val data = status.value

        // Schedule the sync worker unless one is already blocked, enqueued or running
        run {
            // Any RUNNING, BLOCKED or ENQUEUED item leaves run without scheduling; a null or empty
            // list, or items all in other states, leads to schedule2.
            if (!data.isNullOrEmpty()) {
                for (item in data) {
                    if (item == null) continue
                    when (item.state) {
                        WorkInfo.State.RUNNING,
                        WorkInfo.State.BLOCKED,
                        WorkInfo.State.ENQUEUED -> {
                            Logger2.d("Firebase Remote Config in already in queue")
                            return@run
                        }
                        else -> Unit
                    }
                }
                firebaseSyncManager.schedule2()
            } else {
                firebaseSyncManager.schedule2()
            }
        }

        if (doSlowCheck) {
            val organisation = loginManager.getStoredUserProfile()?.organisation
            if (organisation != null) {
                completables.add(serverConfig.loadServerConfigForOrgPartner(organisation.id))
            } else {
                completables.add(serverConfig.loadServerConfigForOrgPartner())
            }
        }

        // This shortcut skips the safety and version checks, and it comes after the worker has
        // already been scheduled.
        if (!doSlowCheck && (!loginManager.isLoggedIn() || !managerStartup.isNetworkAvailable())) {
            return Single.just(Result.LOGGEDOUT)
        }

        // Attestation runs when a key is set and either the call is slow or no verdict has set
        // isSlowCheckEnabled yet. Example: key set, flag true, fast call, so the stored failure
        // flag decides.
        if (
            (safetyNetManager.isApiKeyConfigured) &&
            (!safetyNetManager.isSlowCheckEnabled || doSlowCheck)
        ) {
            val apiKey = safetyNetManager.safetyNetManagerConfig.apiKey ?: ""
            // Without usable Play Services no attestation is queued, and this branch produces no
            // safety result.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    safetyNetManager.context,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) == ConnectionResult.SUCCESS
            ) {
                // Run safety net check
                completables.add(
                    safetyNetManager.isUntrustedOrInvalid(apiKey)
                        .subscribeOn(ioScheduler)
                )
            }
        } else {
            if (safetyNetManager.didSafetyCheckFailed) {
                return Single.just(Result.APPSAFETY)
            }
        }

        // Check Config Server
        val organisationId = clientVersionManager.loginManager.getStoredUserProfile()?.organisation?.id
        if (clientVersionManager.serverConfig.isReloadRequired(organisationId)) {

            // Reload config server config
            val organisation = clientVersionManager.loginManager.getStoredUserProfile()?.organisation
            val request = if (organisation != null) {
                clientVersionManager.serverConfig.loadServerConfigForOrgPartner(organisation.id)
            } else {
                clientVersionManager.serverConfig.loadServerConfigForOrgPartner()
            }

            // doOnError only prints; the error still ends the merge and becomes UNKNOWNEXCEPTION.
            completables.add(request
                .doOnError { it.printStackTrace() }
                .andThen(CompletableSource { observer ->
                    observer.onSubscribe(Disposables.empty())
                    val minimumBuildVersion = clientVersionManager.serverConfig.localConfig.model!!
                        .appVersion.minimumBuildVersion
                    // Read after the reload completes. Example: a minimum of 8000 exceeds 7919, so
                    // ObsoleteClient maps to UPGRADEREQUIRED; 7919 itself passes.
                    if (minimumBuildVersion > 7919) {
                        observer.onError(ClientVersionManager.ObsoleteClient(minimumBuildVersion))
                    } else {
                        observer.onComplete()
                    }
                })
                .subscribeOn(ioScheduler))
        } else {
            // If no model is stored, !! throws out of runStartupChecks itself rather than through
            // the returned Single.
            if (clientVersionManager.serverConfig.localConfig.model!!.appVersion.minimumBuildVersion > 7919) {
                return Single.just(Result.UPGRADEREQUIRED)
            }
        }

        return if (completables.isNotEmpty()) {
            // merge subscribes every check at once; the first error disposes the rest, and SUCCESS
            // needs all of them to complete.
            Completable.merge(completables)
                .toSingleDefault(Result.SUCCESS)
                .onErrorReturn {
                    when (it) {
                        is SafetyNetManager.IncompatibleDevice -> Result.APPSAFETY
                        is ClientVersionManager.ObsoleteClient -> Result.UPGRADEREQUIRED
                        else -> {
                            errorReporter.accept(it)
                            Result.UNKNOWNEXCEPTION
                        }
                    }
                }
        } else {
            Single.just(Result.SUCCESS)
        }
    }

    /**
     * runStartupChecks runs on the caller's thread, so its synchronous reads do too; only
     * subscription moves to ioScheduler.
     */
    fun start(fn: (result: EntryPointManager.Result) -> Unit) {
        disposables.add(
            runStartupChecks(
                doSlowCheck = false
            ).subscribeOn(ioScheduler).observeOn(uiScheduler).subscribe(
                { fn(it) },
                { fn(Result.UNKNOWNEXCEPTION) }
            )
        )
    }
}
