/*
 * Reads hourly step totals from Samsung Health and turns each hour into an upsert request. fetch
 * calls readAggregate, which sums count, calorie and distance per one-hour start_time group. That
 * query first filters on update_time and, if it finds nothing, runs once more filtering on
 * start_time. Each hourly record is then mapped to an UpsertRequest by a mapping function that
 * receives this instance.
 */
package app.health.sync

import app.integrity.ResultDispatcher as AggregateRequestSource
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import logging.Logger
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.ui.MappingFunction as UpsertRequestMapper
import auth.challenge.MappingFunction as HourlyDataMapper
import healthsync.DataRequest

class StepCountAggregator : DataRequest {

    /**
     * Formats and parses hour-granular timestamps, using UTC as the zone when formatting.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH").withZone(ZoneOffset.UTC)

    /** The same hourly formatter, under the name the upsert mapping reads. */
    val dateFormatter: DateTimeFormatter
        get() = formatter

    override fun fetch(
        resolver: HealthDataResolver, startTime: ZonedDateTime, endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {

        Logger.debug("getDataRequest(%s, %s)", resolver, startTime)

        // The list of hours is flattened, each HealthData is mapped one by one, and the results
        // are collected back into a single list in the same order.
        return readAggregate(resolver, startTime, endTime, true)
            .toObservable()
            .flatMapIterable { it }
            .map(UpsertRequestMapper<HealthData, UpsertRequest>(this))
            .toList()
    }

    fun readAggregate(
        resolver: HealthDataResolver,
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        initialRequest: Boolean
    ): Single<List<HealthData>> {

        val startTime = startDateTime.toInstant().toEpochMilli()
        val endTime = endDateTime.toInstant().toEpochMilli()

        Logger.debug(
            "Start time: %s, End time: %s, Initial request: %s",
            startTime,
            endTime,
            initialRequest
        )

        // Captured once per call, before the query runs, and handed to the hourly mapper; the
        // repeated call captures its own value.
        val lastRefreshTime = ZonedDateTime.now()
        val builder = HealthDataResolver.AggregateRequest.Builder()
        builder.setDataType(DataType.STEP_COUNT.permissionString)
        // Chooses which timestamp the range filter tests. Both bounds are inclusive and in epoch
        // milliseconds.
        val startTimeField = if (initialRequest) {
            "update_time"
        } else {
            "start_time"
        }
        val filter = HealthDataResolver.Filter.greaterThanEquals(
            startTimeField,
            startTime
        )
        val endFilter = HealthDataResolver.Filter.lessThanEquals(startTimeField, endTime)
        builder.setFilter(HealthDataResolver.Filter.and(filter, endFilter))
        val function = HealthDataResolver.AggregateRequest.AggregateFunction.SUM
        builder.addFunction(function, "count", "count")
        builder.addFunction(function, "calorie", "calorie")
        builder.addFunction(function, "distance", "distance")
        val unit = HealthDataResolver.AggregateRequest.TimeGroupUnit.HOURLY
        // Groups results into one-hour buckets keyed by start_time, so each returned HealthData
        // holds one hour's three sums.
        builder.setTimeGroup(unit, 1, "start_time", null, "start_time")
        // Hours come back ascending by start_time.
        builder.setSort("start_time", HealthDataResolver.SortOrder.ASC)
        // A missing data type or no aggregate function throws IllegalStateException before any
        // query runs.
        val request = builder.build()

        return SingleCreate(AggregateRequestSource(resolver, request))
            .map(HourlyDataMapper(this, lastRefreshTime))
            .map { it as List<HealthData> }
            .flatMap { sumHours ->
                // An initial request that finds nothing is repeated, filtering on the start time
                if (sumHours.isEmpty() && initialRequest) {
                    // Passing false makes this the last attempt, since only an initial request can
                    // repeat.
                    readAggregate(resolver, startDateTime, endDateTime, false)
                } else {
                    Single.just(sumHours)
                }
            }
    }

    /**
     * Reads the start_time text of an aggregated hour with the given pattern and attaches the
     * device's default zone, keeping the same wall-clock time. The pattern's own zone does not
     * shift the parsed value, because only the local date-time fields are taken.
     */
    fun parseStartTime(data: HealthData, pattern: DateTimeFormatter): ZonedDateTime {
        val startTimeString = data.contentValues.getAsString("start_time")
        Logger.debug("getStartTime(): %s", startTimeString)
        val startTimeLocal = pattern.parse(startTimeString, LocalDateTime.FROM)
        val timeStamp = ZonedDateTime.of(startTimeLocal, ZoneId.systemDefault())
        Logger.debug("getTimeStamp(): %s", timeStamp)
        return timeStamp
    }
}
