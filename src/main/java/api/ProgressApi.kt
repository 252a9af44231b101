/*
 * Retrofit endpoints, each resolved against the client's base URL. Reads return a Single that
 * emits the parsed response once; the profile update returns a Completable that carries no data.
 * The four reference lists share the ReferenceList response type.
 */
package api

import com.lorriro.rest.model.data.ReferenceList
import com.lorriro.rest.model.me.PointsMetadataResponse
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.trackers.GetTrackersResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The initial data loaded at start (TargetSource): the user profile and the reference lists the
 * local caches hold.
 */
interface ProgressApi {

    @GET("api/v1/me")
    fun getUserProfile(): Single<UserProfile>

    /**
     * The map is sent as the request body through the client's converter. Success only completes;
     * it does not return the updated profile.
     */
    @PUT("api/v1/me")
    fun updateTimezone(@Body body: Map<String, String>): Completable

    /**
     * The data formats, metrics, units and icons endpoints all parse into ReferenceList, so their
     * content differs only by path.
     */
    @GET("api/v1/dataformats")
    fun getDataformats(): Single<ReferenceList>

    @GET("api/v1/metrics")
    fun getMetrics(): Single<ReferenceList>

    @GET("api/v1/units")
    fun getUnits(): Single<ReferenceList>

    @GET("api/v1/icons")
    fun getIcons(): Single<ReferenceList>

    @GET("api/v1/trackers")
    fun getTrackers(): Single<GetTrackersResponse>

    @GET("api/v1/rewards/metadata")
    fun getPointsMetadata(): Single<PointsMetadataResponse>
}
