/*
 * Reads running sessions from Samsung Health for a time window and turns them into backend
 * upserts. fetch builds the read request through ExerciseRequestFactory and wraps
 * HealthDataResolverExecutor as the source of a Single. It then maps the returned records one by
 * one with toUpsert, so an empty read gives an empty list. Nothing is queried until the Single is
 * subscribed.
 */
package healthsync

import app.health.sync.HealthDataResolverExecutor
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.model.data.MetricUnit
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.datapoints.metrics.ActivityMetrics
import com.lorriro.rest.model.datapoints.metrics.MetricValue
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import logging.Logger
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/**
 * Reads the runs changed within the window; each becomes a RUN upsert with the same metrics as a
 * cycling or hiking session.
 */
class RunningRequestFactory : DataRequest {

    override fun fetch(
        healthDataResolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {
        Logger.debug("getDataRequest(%s, %s)", healthDataResolver, startTime)
        // The read is narrowed by the running permission string, the RUNNING exercise type and the
        // two ends of the window.
        val readRequest = ExerciseRequestFactory.exerciseReadRequest(
            DataType.RUNNING.permissionString, ExerciseRequestFactory.RUNNING, startTime, endTime)
        // Each record maps to exactly one upsert, so the list keeps the count and order in which
        // the executor delivers records.
        return SingleCreate(HealthDataResolverExecutor(healthDataResolver, readRequest, 1))
            .map { records -> records.map(::toUpsert) }
    }

    private fun toUpsert(record: HealthData): UpsertRequest {
        // Stored times are epoch milliseconds and become UTC times here, so a record at 0 starts
        // at 1970-01-01T00:00Z whatever the device zone is.
        val start = ZonedDateTime.ofInstant(Instant.ofEpochMilli(record.getLong("start_time")), ZoneOffset.UTC)
        val end = ZonedDateTime.ofInstant(Instant.ofEpochMilli(record.getLong("end_time")), ZoneOffset.UTC)
        val comment = record.contentValues.getAsString("comment")
        // toMinutes truncates, so a run from 10:00:00 to 10:29:50 reports "29". Calories and speed
        // keep their float text, such as "312.5", and distance its integer metres. notes stays
        // null when the record has no comment.
        val metrics = ActivityMetrics(
            duration = MetricValue(Duration.between(start, end).toMinutes().toString(), MetricUnit.DURATION_MINUTES),
            calories = MetricValue(record.getFloat("calorie").toString(), MetricUnit.KCALORIES),
            distance = MetricValue(record.getInt("distance").toString(), MetricUnit.DISTANCE_METERS),
            avgSpeed = MetricValue(record.getFloat("mean_speed").toString(), MetricUnit.SPEED_METERS_PER_SECOND),
            notes = comment?.let { MetricValue(it, null) }
        )
        // The record's datauuid is passed with the UTC start time and the RUN format.
        return UpsertRequest(record.contentValues.getAsString("datauuid"), start, DataFormat.RUN, metrics)
    }
}
