package app.health.sync

import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.internal.healthdata.query.AndFilter
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import logging.Logger
import app.pelterio.ResponseMapper
import org.threeten.bp.ZonedDateTime

/**
 * Builds the read request for one data type chosen by kind: 0 reads sleep, and every other value
 * reads weight.
 */
class ReadRequestFactory(val kind: Int) : ValsaRaPresenter {

    override fun getDataRequest(
        resolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {

        // Both branches filter on update_time, so they select records changed within the window,
        // not records whose activity falls in it.
        when (kind) {
            0 -> {

                Logger.debug("getDataRequest(%s, %s)", resolver, startTime)
                val startFilter = HealthDataResolver.Filter.c(
                    "update_time", startTime.toInstant().toEpochMilli()
                )
                val endFilter = HealthDataResolver.Filter.d(
                    "update_time", endTime.toInstant().toEpochMilli()
                )
                val composedFilter = AndFilter(startFilter, endFilter)
                val builder = HealthDataResolver.ReadRequest.Builder()
                builder.a = DataType.SLEEP.permissionString
                builder.b = composedFilter
                val readRequest = builder.a()

                // The third argument differs per branch (4 for sleep, 5 for weight). Each result
                // goes through the mapper for the matching data type.
                return SingleCreate(HealthDataResolverExecutor(resolver, readRequest, 4))
                    .map(ResponseMapper.SLEEP_UPSERTS)
            }
            else -> {
                Logger.debug("getDataRequest(%s, %s)", resolver, startTime)
                // Both bounds are epoch milliseconds taken from the instants, so the zone attached
                // to startTime and endTime does not change the filter.
                val startMilliseconds = startTime.toInstant().toEpochMilli()
                val endMilliseconds = endTime.toInstant().toEpochMilli()
                Logger.debug(
                    "Start time: %s, End time: %s",
                    startMilliseconds,
                    endMilliseconds
                )
                val startFilter = HealthDataResolver.Filter.c(
                    "update_time", startMilliseconds
                )
                val endFilter = HealthDataResolver.Filter.d(
                    "update_time", endMilliseconds
                )
                val composedFilter = AndFilter(startFilter, endFilter)
                val builder = HealthDataResolver.ReadRequest.Builder()
                builder.a = DataType.WEIGHT.permissionString
                builder.b = composedFilter
                val readRequest = builder.a()

                return SingleCreate(HealthDataResolverExecutor(resolver, readRequest, 5))
                    .map(ResponseMapper.WEIGHT_UPSERTS)
            }

        }
    }
}
