/*
 * Reads, deletes, clears and upserts tracker data, replacing each failure with errorMapper's
 * result before it reaches a subscriber. Only getTrackers transforms its response, converting it
 * with ResponseMapper.TRACKER_LIST.
 */
package app.di

import app.api.ApiTracker
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.lorriro.rest.model.trackers.Tracker
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import app.analytics.ResponseMapper

class TrackerService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    @JvmField val api: ApiTracker = retrofit.create(ApiTracker::class.java)

    fun getTrackers(): Single<List<Tracker>> {
        // Mapping comes before the error handler, so failures in either the request or the
        // conversion go through errorMapper. The cast to the list type is unchecked.
        return (api.getTrackers().map(ResponseMapper.TRACKER_LIST) as Single<List<Tracker>>).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun deleteTracker(trackerId: String): Completable {
        return api.deleteTracker(trackerId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun clearTrackerData(trackerId: String): Completable {
        return api.clearTrackerData(trackerId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun upsertDataPoints(trackerId: String, dataPoints: List<UpsertRequest>): Completable {
        return api.upsertDataPoints(trackerId, dataPoints).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }
}
