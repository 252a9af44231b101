/*
 * Retrofit service for version 1 trackers: listing them, removing one, clearing or writing its
 * data points, and authenticating it. Each call for a single tracker keys on the tracker id string
 * in the path.
 */
package app.api

import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.lorriro.rest.model.trackers.GetTrackersResponse
import com.lorriro.rest.model.trackers.TrackerAuthRequest
import com.lorriro.rest.model.trackers.TrackerAuthResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Trackers of the user and the data points they hold.
 */
interface ApiTracker {

    @GET("api/v1/trackers")
    fun getTrackers(): Single<GetTrackersResponse>

    @DELETE("api/v1/trackers/{trackerId}")
    fun deleteTracker(@Path("trackerId") trackerId: String): Completable

    /**
     * Aims at the tracker's data path, while deleteTracker aims at the tracker itself.
     */
    @DELETE("api/v1/trackers/{trackerId}/data")
    fun clearTrackerData(@Path("trackerId") trackerId: String): Completable

    /**
     * All points go as a list in one request body, and an empty list still sends a request.
     */
    @POST("api/v1/trackers/{trackerId}/data")
    fun upsertDataPoints(@Path("trackerId") trackerId: String, @Body dataPoints: List<UpsertRequest>): Completable

    @POST("api/v1/trackers/{trackerId}/auth")
    fun authenticateTracker(@Path("trackerId") trackerId: String,
                            @Body request: TrackerAuthRequest): Single<TrackerAuthResponse>
}
