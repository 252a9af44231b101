package healthsync

import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.samsung.android.sdk.healthdata.HealthDataResolver
import io.reactivex.Single
import logging.Logger
import org.threeten.bp.ZonedDateTime

/**
 * The backend takes no food data format (DataFormat has none), so food intake, like food info,
 * yields no upserts.
 */
class FoodIntakeRequestFactory : DataRequest {

    override fun fetch(
        healthDataResolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {
        Logger.debug("getDataRequest(%s, %s)", healthDataResolver, startTime)
        return Single.just(emptyList())
    }
}
