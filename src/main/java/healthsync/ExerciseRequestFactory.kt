/*
 * Reads Samsung Health exercise sessions of one type changed within a time window and turns them
 * into backend upserts. fetch builds the read request through exerciseReadRequest, wraps its
 * execution by HealthDataResolverExecutor in a Single, and maps the result with the cycling or
 * hiking mapper of ResponseMapper. kind picks the exercise code, the executor's mode argument and
 * the mapper together.
 */
package healthsync

import app.health.sync.HealthDataResolverExecutor
import app.pelterio.ResponseMapper
import com.lorriro.fit.shealth.DataType
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.samsung.android.sdk.healthdata.HealthDataResolver
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import logging.Logger
import org.threeten.bp.ZonedDateTime

/**
 * Reads the exercise sessions of one kind changed within the window: 0 cycling, any other value
 * hiking.
 */
class ExerciseRequestFactory(val kind: Int) : DataRequest {

    override fun fetch(
        healthDataResolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): Single<List<UpsertRequest>> {
        Logger.debug("getDataRequest(%s, %s)", healthDataResolver, startTime)
        // kind 0 gives 11007; 1, 2 or any other value gives 13001.
        val exerciseType = if (kind == 0) CYCLING else HIKING
        val readRequest = exerciseReadRequest(DataType.CYCLING.permissionString, exerciseType, startTime, endTime)
        return SingleCreate(HealthDataResolverExecutor(healthDataResolver, readRequest, if (kind == 0) 2 else 3))
            .map(if (kind == 0) ResponseMapper.CYCLING_UPSERTS else ResponseMapper.HIKING_UPSERTS)
            .map { it as List<UpsertRequest> }
    }

    companion object {
        /** Samsung Health exercise_type codes. */
        const val RUNNING = 1002
        const val CYCLING = 11007
        const val HIKING = 13001

        /** Exercise records of exerciseType whose update_time falls within the window. */
        fun exerciseReadRequest(
            dataType: String,
            exerciseType: Int,
            startTime: ZonedDateTime,
            endTime: ZonedDateTime
        ): HealthDataResolver.ReadRequest {
            // Both bounds are inclusive and compared in epoch milliseconds, so a session updated
            // exactly at endTime is read, and would be read again by a window starting at that
            // same time.
            val filter = HealthDataResolver.Filter.and(
                HealthDataResolver.Filter.greaterThanEquals("update_time", startTime.toInstant().toEpochMilli()),
                HealthDataResolver.Filter.lessThanEquals("update_time", endTime.toInstant().toEpochMilli()),
                HealthDataResolver.Filter.eq("exercise_type", exerciseType)
            )
            return HealthDataResolver.ReadRequest.Builder()
                .setDataType(dataType)
                .setFilter(filter)
                .build()
        }
    }
}
