/*
 * Runs a device attestation and remembers its verdict. isUntrustedOrInvalid wraps the asynchronous
 * attest call in a Completable, checks the returned JWS and writes the result to preferences,
 * where didSafetyCheckFailed reads it on later startups. Any verdict also sets the slow-check
 * flag, so EntryPointManager's fast path stops re-attesting.
 */
package com.lorriro.managers.global

import android.content.Context
import com.google.android.gms.safetynet.SafetyNetApi
import com.lorriro.feature.safetynet.SafetyNetClientWrapper
import io.reactivex.Completable
import io.reactivex.Single
import logging.Logger2
import app.tracker.EntryPreferences

class SafetyNetManager(
    val context: Context,
    val safetyNetClientWrapper: SafetyNetClientWrapper,
    val safetyNetManagerConfig: SafetyNetManagerConfig,
    val entryPointPreferences: EntryPreferences
) {
    class IncompatibleDevice : Throwable()
    class SafetyNetManagerConfig(val apiKey: String?)

    val isApiKeyConfigured: Boolean
        get() = safetyNetManagerConfig.apiKey != null

    val didSafetyCheckFailed: Boolean
        get() = entryPointPreferences.preferences.getBoolean("failed_safecheck", false)

    /**
     * Volatile because it is written on the thread that delivers the verdict and read by startup
     * checks on another.
     */
    @Volatile
    var isSlowCheckEnabled: Boolean = false

    /** The same flag, under the name the attestation verdict mapping sets. */
    var slowCheckEnabled: Boolean
        get() = isSlowCheckEnabled
        /**
         * Renamed because the default setter would clash with the JVM setter generated for
         * isSlowCheckEnabled.
         */
        @JvmName("updateSlowCheckEnabled")
        set(value) {
            isSlowCheckEnabled = value
        }

    fun isUntrustedOrInvalid(apiKey: String): Completable {
        Logger2.d("SafetyNetManager doing slow check")
        return Single.create<SafetyNetApi.AttestationResponse> { emitter ->
            safetyNetClientWrapper.attest(apiKey)
                .addOnSuccessListener { emitter.onSuccess(it) }
                .addOnFailureListener { emitter.onError(it) }
        }
            .map { it.jwsResult }
            .map { safetyNetClientWrapper.isValidAttestation(it) }
            .flatMapCompletable { isValid ->
                isSlowCheckEnabled = true
                // Only a verdict writes this; a failed attest call errors earlier and leaves both
                // flags unchanged.
                entryPointPreferences.preferences.edit().putBoolean("failed_safecheck", !isValid).apply()
                if (isValid) Completable.complete() else Completable.error(IncompatibleDevice())
            }
    }
}
