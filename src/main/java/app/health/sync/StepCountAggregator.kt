package app.health.sync

import aggregate.AggregateRequestSource
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.internal.healthdata.AggregateRequestImpl
import com.samsung.android.sdk.internal.healthdata.query.ComparisonFilter
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import logging.Logger
import mappers.IterableMapper
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import stepcount.HourlyDataMapper
import stepupsert.UpsertRequestMapper

/**
 * Reads step totals grouped by hour and turns each hourly group into an upsert request.
 */
class StepCountAggregator : ValsaRaPresenter {

    /**
     * Formats to hour resolution, matching the hourly grouping used by the aggregate request.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH").withZone(ZoneOffset.k)

    override fun getDataRequest(
        resolver: HealthDataResolver, startTime: ZonedDateTime, endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {

        Logger.debug("getDataRequest(%s, %s)", resolver, startTime)

        // The hourly list is flattened, each item is mapped, and the results are collected back
        // into one list. An empty read yields an empty list.
        return readAggregate(resolver, startTime, endTime, true)
            .toObservable()
            .flatMapIterable(IterableMapper.ITEMS)
            .map(UpsertRequestMapper(this))
            .toList()
    }

    /**
     * initialRequest picks the filtered column: update_time on the first call and start_time on
     * the retry. Both bounds use that column, and the end bound is inclusive.
     */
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

        // Captured before the request runs, so the mapper gets the time this read started, not
        // when it finished.
        val lastRefreshTime = ZonedDateTime.now()
        val builder = HealthDataResolver.AggregateRequest.Builder()
        builder.f = DataType.STEP_COUNT.permissionString
        val startTimeField = if (initialRequest) {
            "update_time"
        } else {
            "start_time"
        }
        val filter = HealthDataResolver.Filter.c(
            startTimeField,
            startTime
        )
        val endValue: Long = endTime
        if (endValue !is Number) {
            throw IllegalArgumentException("Invalid property or value")
        }
        val endFilter = ComparisonFilter(ComparisonFilter.Operator.LESS_THAN_EQUALS, startTimeField, endValue)
        builder.g = HealthDataResolver.Filter.a(filter, endFilter)
        val function = HealthDataResolver.AggregateRequest.AggregateFunction.SUM
        builder.a(function, "count", "count")
        builder.a(function, "calorie", "calorie")
        builder.a(function, "distance", "distance")
        val unit = HealthDataResolver.AggregateRequest.TimeGroupUnit.HOURLY
        // A failure building the hourly time group is not thrown here. Its message is kept and
        // thrown as IllegalStateException by the checks below.
        try {
            builder.d = AggregateRequestImpl.TimeGroup(unit, 1, "start_time", null, "start_time")
        } catch (e: IllegalArgumentException) {
            builder.e = e.message
        }
        builder.h = "start_time"
        builder.i = HealthDataResolver.SortOrder.ASC
        // These checks fail before any query runs. A missing or empty data type, no aggregate
        // function, or a stored error message each throw IllegalStateException.
        val dataType = builder.f
        if (dataType == null || "" == dataType) {
            throw IllegalStateException("No data type or invalid data type is specified")
        }
        if (builder.a.size <= 0) {
            throw IllegalStateException("No aggregate function is included")
        }
        if (builder.b != null) {
            throw IllegalStateException(builder.b)
        }
        if (builder.e != null) {
            throw IllegalStateException(builder.e)
        }
        val sortColumn = builder.h
        // When both a column and an order are set, this yields "start_time" followed by the
        // order's SQL literal, so hours come back ascending.
        val sort = if (sortColumn != null && builder.i != null) {
            sortColumn + " " + builder.i.toSqlLiteral()
        } else {
            sortColumn
        }
        val request = AggregateRequestImpl(
            builder.f, null, builder.a, builder.c, builder.d,
            builder.g, null, sort, builder.j, builder.k, null, null, 0L, 0L
        )

        return SingleCreate(AggregateRequestSource(resolver, request))
            .map(HourlyDataMapper(this, lastRefreshTime))
            .flatMap { sumHours ->
                // An initial request that finds nothing is repeated, filtering on the start time
                if (sumHours.isEmpty() && initialRequest) {
                    // The retry passes false, so it happens at most once, and its result is
                    // returned even if it is empty.
                    readAggregate(resolver, startDateTime, endDateTime, false)
                } else {
                    Single.just(sumHours)
                }
            }
    }

    /**
     * Parses the start_time string with the given formatter and treats the result as local time.
     */
    fun parseStartTime(data: HealthData, pattern: DateTimeFormatter): ZonedDateTime {
        val startTimeString = data.h.getAsString("start_time")
        Logger.debug("getStartTime(): %s", startTimeString)
        val startTimeLocal = pattern.parse(startTimeString, LocalDateTime.FROM)
        // The parsed value has no zone. Attaching ZoneId.systemDefault() means the same record
        // gives different instants on devices set to different zones.
        val timeStamp = ZonedDateTime.of(startTimeLocal, ZoneId.systemDefault())
        Logger.debug("getTimeStamp(): %s", timeStamp)
        return timeStamp
    }
}
