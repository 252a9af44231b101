package com.lorriro.feature.safetynet

import app.ui.MappingFunction
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.lorriro.rest.model.device.SafetyNetObject
import com.nimbusds.jose.JWSObject
import java.security.SecureRandom
import java.text.ParseException

class SafetyNetClientWrapper(
    @JvmField val gson: Gson,
    @JvmField val safetyNetClient: SafetyNetClient
) {
    /**
     * Extends Throwable directly, so catch blocks for Exception will not catch it.
     */
    class AttestCancelledException : Throwable()

    /** Asks the attestation service about this device, with a fresh random nonce. */
    fun attest(apiKey: String): Task<SafetyNetApi.AttestationResponse> {
        val nonce = ByteArray(16)
        SecureRandom().nextBytes(nonce)
        return safetyNetClient.attest(nonce, apiKey)
    }

    /** True only when the token's verdict has basicIntegrity and ctsProfileMatch; a token that can't be read is not valid. */
    fun isValidAttestation(jwsResult: String): Boolean {
        val verdict = try {
            MappingFunction<JWSObject, SafetyNetObject>(this).apply(JWSObject.parse(jwsResult))
        } catch (e: ParseException) {
            return false
        }
        return verdict.basicIntegrity && verdict.ctsProfileMatch
    }
}
