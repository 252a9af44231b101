/*
 * Carries a Samsung Health connection error result as a Throwable; the sync worker turns it into a
 * failure result.
 */
package com.lorriro.fit.shealth

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult

class ConnectionFailureException(val errorResult: HealthConnectionErrorResult?) : Throwable() {

    val hasResolution
        get() = errorResult!!.hasResolution()

    companion object {
        const val DEFAULT_CODE = 0
    }
}
