/*
 * Bridges the Samsung Health store's connection callbacks to a Single<Boolean> emitter. A
 * connection succeeds the emitter with true. A failure errors it with a ConnectionFailureException
 * wrapping the error result. A disconnect is only printed.
 */
package app.syvoza

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.lorriro.fit.shealth.ConnectionFailureException
import io.reactivex.SingleEmitter
import io.reactivex.plugins.RxJavaPlugins

class SHealthConnectionListener(
    private val emitter: SingleEmitter<Boolean>
) : HealthDataStore.ConnectionListener {
    override fun onConnectionFailed(err: HealthConnectionErrorResult) {
        println("onConnectionFailed")
        println(err.errorCode)
        val e = ConnectionFailureException(err)
        // If the emitter does not take the error, hand it to RxJavaPlugins.onError rather than
        // dropping it.
        if (!emitter.tryOnError(e)) {
            RxJavaPlugins.onError(e)
        }
    }

    override fun onDisconnected() {
        println("onDisconnected")
    }

    override fun onConnected() {
        println("onConnected")
        emitter.onSuccess(true)
    }
}
