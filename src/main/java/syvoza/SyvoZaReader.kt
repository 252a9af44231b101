package syvoza

import app.syvoza.SHealthConnectionListener
import app.syvoza.SHealthPermissionChecker
import com.samsung.android.sdk.healthdata.HealthDataStore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Connects to Samsung Health and hands the connected store to the permission checker; emits true
 * once connected, or the ConnectionFailureException.
 */
class SyvoZaReader(private val checker: SHealthPermissionChecker) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val store = HealthDataStore(checker.context, SHealthConnectionListener(emitter))
        checker.healthDataStore = store
        store.connectService()
    }
}
