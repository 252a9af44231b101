/*
 * Retrofit service for the signed-in user under api/v1/me, plus user lookup, search and follow
 * relations. Profile and location updates answer with the full UserProfile, while the health-info
 * and units updates return Completable only. Relation calls take the other user's numeric id.
 * Lookup by username and search by query take strings.
 */
package app.api

import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.auth.ForgotPasswordRequest
import com.lorriro.rest.model.auth.ForgotPasswordResponse
import com.lorriro.rest.model.me.ChangePasswordRequest
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.Gender
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.model.me.UserLocationRequest
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.me.units.UserAccountUnits
import com.lorriro.rest.model.onboarding.GetFocusOptionsResponse
import com.lorriro.rest.model.relations.UserSearchResultsResponse
import com.lorriro.rest.model.user.MergeFacebookRequest
import com.lorriro.rest.model.user.User
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The signed-in user: profile, health info, units, password and follow relations.
 */
interface ApiUser {

    @GET("api/v1/me")
    fun getUserProfile(): Single<UserProfile>

    @PUT("api/v1/me")
    fun updateUserProfile(@Body request: UpdateUserProfileRequest): Single<UserProfile>

    @PUT("api/v1/me/location")
    fun updateLocation(@Body request: UserLocationRequest): Single<UserProfile>

    /**
     * A null gender drops the gender query. A non-null enum value is sent in its string form.
     */
    @GET("api/v1/focus-areas")
    fun getFocusAreas(@Query("gender") gender: Gender?): Single<GetFocusOptionsResponse>

    @PUT("api/v1/me/diabetes")
    fun updateDiabetesInfo(@Body info: DiabetesInfo): Completable

    @PUT("api/v1/me/smoking")
    fun updateSmokingInfo(@Body info: SmokingInfo): Completable

    @PUT("api/v1/me/stress")
    fun updateStressInfo(@Body info: StressInfo): Completable

    @GET("api/v1/me/units")
    fun getUnits(): Single<UserAccountUnits>

    @PUT("api/v1/me/units")
    fun updateUnits(@Body units: UserAccountUnits): Completable

    /**
     * A password change answers with an AccessToken rather than an empty response.
     */
    @PUT("api/v1/me/password")
    fun changePassword(@Body request: ChangePasswordRequest): Single<AccessToken>

    @POST("api/v1/me/logout")
    fun logout(): Completable

    @POST("api/v1/password/forgot")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Single<ForgotPasswordResponse>

    @POST("api/v1/me/facebook")
    fun mergeFacebook(@Body request: MergeFacebookRequest): Completable

    @GET("api/v1/users/{username}")
    fun getUser(@Path("username") username: String): Single<User>

    /** A page of the signed-in user's followers, following or requests to follow them. */
    @GET("api/v1/relations/{list}")
    fun getRelations(@Path("list") list: String, @Query("page") page: String?): Single<UserSearchResultsResponse>

    /**
     * followUser and follow send the same POST. unfollowUser drops someone the user follows, while
     * delete removes someone from the user's followers.
     */
    @POST("api/v1/relations/following/{userId}")
    fun followUser(@Path("userId") userId: Long): Completable

    @DELETE("api/v1/relations/following/{userId}")
    fun unfollowUser(@Path("userId") userId: Long): Completable

    /**
     * Accepting a request is a POST to its accept path. Ignoring it is a DELETE of the request
     * itself.
     */
    @POST("api/v1/relations/requests/{userId}/accept")
    fun acceptFollowRequest(@Path("userId") userId: Long): Completable

    @DELETE("api/v1/relations/requests/{userId}")
    fun ignoreFollowRequest(@Path("userId") userId: Long): Completable

    @POST("api/v1/relations/following/{userId}")
    fun follow(@Path("userId") userId: Long): Completable

    @DELETE("api/v1/relations/followers/{userId}")
    fun delete(@Path("userId") userId: Long): Completable

    /**
     * Settings go out as a map from name to flag, and the response is read back into the same map
     * shape.
     */
    @PUT("api/v1/me/settings")
    fun updateSettings(@Body settings: HashMap<String, Boolean>): Single<HashMap<String, Boolean>>

    /**
     * The query is always sent, so an empty string gives q= with no value.
     */
    @GET("api/v1/users/search")
    fun searchUsers(@Query("q") query: String): Single<UserSearchResultsResponse>

    /**
     * Returns Completable, so the response brings no data back to the caller.
     */
    @POST("api/v1/me/export")
    fun exportData(): Completable

    /** Closes the signed-in user's account. */
    @DELETE("api/v1/me")
    fun closeAccount(): Completable
}
