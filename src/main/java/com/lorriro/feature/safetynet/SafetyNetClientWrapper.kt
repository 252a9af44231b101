package com.lorriro.feature.safetynet

import com.google.android.gms.safetynet.SafetyNetClient
import com.google.gson.Gson

class SafetyNetClientWrapper(
    private val gson: Gson,
    @JvmField val safetyNetClient: SafetyNetClient
) {
    /**
     * Extends Throwable directly, so catch blocks for Exception will not catch it.
     */
    class AttestCancelledException : Throwable()

}
