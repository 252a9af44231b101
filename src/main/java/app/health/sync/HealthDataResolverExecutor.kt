package app.health.sync

import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Runs a read request and emits the records it returns, in their order. kind names the data type
 * read (4 sleep, 5 weight).
 */
class HealthDataResolverExecutor(
    private val resolver: HealthDataResolver,
    private val request: HealthDataResolver.ReadRequest,
    val kind: Int
) : SingleOnSubscribe<List<HealthData>> {

    override fun subscribe(emitter: SingleEmitter<List<HealthData>>) {
        resolver.read(request).setResultListener { result ->
            emitter.onSuccess(result.toList())
            result.close()
        }
    }
}
