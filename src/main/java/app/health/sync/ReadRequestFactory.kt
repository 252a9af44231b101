/*
 * Builds a deferred Samsung Health read for sleep or weight records whose update_time falls in a
 * window, and maps the result to upsert requests. kind 0 selects sleep, and every other value
 * selects weight. Both paths build an inclusive update_time range from epoch milliseconds and wrap
 * HealthDataResolverExecutor in SingleCreate. They then map the output with the matching
 * PelteRioMapper function. The read runs on each subscription, not when fetch is called.
 */
package app.health.sync

import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import logging.Logger
import app.pelterio.PelteRioMapper as ResponseMapper
import healthsync.DataRequest
import org.threeten.bp.ZonedDateTime

class ReadRequestFactory(val kind: Int) : DataRequest {

    override fun fetch(
        resolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {

        when (kind) {
            0 -> {

                Logger.debug("getDataRequest(%s, %s)", resolver, startTime)
                // Both bounds are inclusive. A start of 1,000 ms and an end of 5,000 ms keep
                // records updated from 1,000 through 5,000.
                val startFilter = HealthDataResolver.Filter.greaterThanEquals(
                    "update_time", startTime.toInstant().toEpochMilli()
                )
                val endFilter = HealthDataResolver.Filter.lessThanEquals(
                    "update_time", endTime.toInstant().toEpochMilli()
                )
                val composedFilter = HealthDataResolver.Filter.and(startFilter, endFilter)
                val builder = HealthDataResolver.ReadRequest.Builder()
                builder.setDataType(DataType.SLEEP.permissionString)
                builder.setFilter(composedFilter)
                val readRequest = builder.build()

                // The final cast is unchecked because of type erasure, so element types are not
                // verified at this point.
                return SingleCreate(HealthDataResolverExecutor(resolver, readRequest, 4))
                    .map(ResponseMapper.SLEEP_UPSERTS)
                    .map { it as List<UpsertRequest> }
            }
            else -> {
                Logger.debug("getDataRequest(%s, %s)", resolver, startTime)
                val startMilliseconds = startTime.toInstant().toEpochMilli()
                val endMilliseconds = endTime.toInstant().toEpochMilli()
                Logger.debug(
                    "Start time: %s, End time: %s",
                    startMilliseconds,
                    endMilliseconds
                )
                val startFilter = HealthDataResolver.Filter.greaterThanEquals(
                    "update_time", startMilliseconds
                )
                val endFilter = HealthDataResolver.Filter.lessThanEquals(
                    "update_time", endMilliseconds
                )
                val composedFilter = HealthDataResolver.Filter.and(startFilter, endFilter)
                val builder = HealthDataResolver.ReadRequest.Builder()
                builder.setDataType(DataType.WEIGHT.permissionString)
                builder.setFilter(composedFilter)
                val readRequest = builder.build()

                return SingleCreate(HealthDataResolverExecutor(resolver, readRequest, 5))
                    .map(ResponseMapper.WEIGHT_UPSERTS)
                    .map { it as List<UpsertRequest> }
            }

        }
    }
}
