package healthsync

import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.samsung.android.sdk.healthdata.HealthDataResolver
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime

/**
 * Reads one Samsung Health data type changed between startTime and endTime and turns the records
 * into upserts for the backend.
 */
interface DataRequest {
    fun fetch(
        healthDataResolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): Single<List<UpsertRequest>>
}
