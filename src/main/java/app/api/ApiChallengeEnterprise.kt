/*
 * Retrofit service for the version 2 enterprise challenge endpoints. Join calls answer with the
 * Challenge as it stands after joining, not an empty Completable. List calls take optional sort_by
 * and order_by queries, and each one is dropped when its value is null. Posts and comments share
 * the PostsList shape, both when they are read and when they are created.
 */
package app.api

import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.enterprise.challenge.ChallengeList
import com.lorriro.rest.model.enterprise.challenge.CreatePostRequest
import com.lorriro.rest.model.enterprise.challenge.ParticipantList
import com.lorriro.rest.model.enterprise.challenge.PostsList
import com.lorriro.rest.model.enterprise.challenge.ReportPostReason
import com.lorriro.rest.model.enterprise.challenge.UploadedFile
import com.lorriro.rest.model.enterprise.challenge.UserList
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Enterprise challenges: joining, participants, the challenge wall, its comments, likes and uploads.
 */
interface ApiChallengeEnterprise {

    @POST("api/v2/challenges/{id}/join")
    fun joinChallenge(@Path("id") id: String): Single<Challenge>

    @POST("api/v2/challenges/{challengeId}/teams/{teamId}/join")
    fun joinTeam(@Path("challengeId") challengeId: String, @Path("teamId") teamId: String): Single<Challenge>

    /**
     * sortBy and orderBy are optional, and each null value drops its query. When both are null,
     * the call is the bare participants URL.
     */
    @GET("api/v2/challenges/{id}/participants")
    fun getParticipants(@Path("id") id: String, @Query("sort_by") sortBy: String?,
                        @Query("order_by") orderBy: String?): Single<ParticipantList>

    @GET("api/v2/challenges/{challengeId}/teams/{teamId}/participants")
    fun getTeamParticipants(@Path("challengeId") challengeId: String,
                            @Path("teamId") teamId: String): Single<ParticipantList>

    @GET("api/v2/challenges/{challengeId}/posts")
    fun getChallengePosts(@Path("challengeId") challengeId: String, @Query("sort_by") sortBy: String?,
                          @Query("order_by") orderBy: String?): Single<PostsList>

    @GET("api/v2/posts/{postId}/comments")
    fun getPostComments(@Path("postId") postId: String, @Query("sort_by") sortBy: String?,
                        @Query("order_by") orderBy: String?): Single<PostsList>

    @POST("api/v2/posts/{postId}/likes")
    fun likeChallengePost(@Path("postId") postId: String): Completable

    /**
     * Returns a coroutine Deferred rather than an Rx type, so Retrofit needs a call adapter that
     * builds Deferred. page is non-null and is always sent as a query.
     */
    @GET("api/v2/posts/{postId}/likes")
    fun getLikes(@Path("postId") postId: String, @Query("sort_by") sortBy: String?,
                 @Query("page") page: String): Deferred<UserList>

    @DELETE("api/v2/posts/{postId}")
    fun deleteChallengePost(@Path("postId") postId: String): Completable

    @DELETE("api/v2/comments/{postId}")
    fun deletePostComment(@Path("postId") postId: String): Completable

    /**
     * The reason travels as the request body, serialized by the configured converter.
     */
    @POST("api/v2/posts/{postId}/report")
    fun reportPost(@Path("postId") postId: String, @Body reason: ReportPostReason): Completable

    @POST("api/v2/challenges/{id}/leave")
    fun leaveChallenge(@Path("id") id: String): Completable

    @GET("api/v2/challenges/{id}")
    fun getChallenge(@Path("id") id: String): Single<Challenge>

    @Multipart
    @POST("api/v2/files")
    fun uploadFile(@Part file: MultipartBody.Part): Single<UploadedFile>

    /**
     * Creating a post, or a comment below, answers with a PostsList rather than a single new item.
     */
    @POST("api/v2/challenges/{challengeId}/posts")
    fun createChallengePost(@Path("challengeId") challengeId: String, @Body request: CreatePostRequest): Single<PostsList>

    @POST("api/v2/posts/{postId}/comments")
    fun createPostComment(@Path("postId") postId: String, @Body request: CreatePostRequest): Single<PostsList>

    /**
     * A null page is omitted from the query. pageSize is always sent as text, such as "20".
     */
    @GET("api/v2/challenges")
    fun getChallenges(@Query("page") page: String?, @Query("page_size") pageSize: String): Single<ChallengeList>

    /**
     * History is paged like getChallenges, but it takes no page size.
     */
    @GET("api/v2/challenges/history")
    fun getChallengeHistory(@Query("page") page: String?): Single<ChallengeList>
}
