package app.syvoza

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.lorriro.fit.shealth.ConnectionFailureException

class SHealthConnectionListener(
    private val emitter: lk.r_2<Boolean>
) : HealthDataStore.ConnectionListener {
    override fun a(err: HealthConnectionErrorResult) {
        println("onConnectionFailed")
        println(err.b)
        val e = ConnectionFailureException(err)
        // If the emitter does not take the error, hand it to dl.a_2.b rather than dropping it.
        if (!emitter.b(e)) {
            dl.a_2.b(e)
        }
    }

    /**
     * Disconnection only logs; nothing is emitted.
     */
    override fun b() {
        println("onDisconnected")
    }

    override fun c() {
        println("onConnected")
        emitter.a(true)
    }
}
