/*
 * Retrofit service for version 1 walls and posts. A wall is addressed by a WallType and an id,
 * both placed in the path. Posts and comments are created by sending a UserPost, and the answer is
 * read as a Post.
 */
package app.api

import com.lorriro.rest.model.challenges.WallType
import com.lorriro.rest.model.ticwall.Post
import com.lorriro.rest.model.ticwall.TwResponse
import com.lorriro.rest.model.ticwall.UserPost
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Wall posts: list, like, unlike, delete and create on a wall of the given type; a post's comments.
 */
interface ApiSocial {

    @POST("api/v1/posts/{postId}/likes")
    fun likePost(@Path("postId") postId: String): Completable

    @DELETE("api/v1/posts/{postId}/likes")
    fun unlikePost(@Path("postId") postId: String): Completable

    @DELETE("api/v1/posts/{postId}")
    fun deletePost(@Path("postId") postId: String): Completable

    /**
     * The WallType value becomes a path segment through Retrofit's string conversion. That is
     * toString unless a converter factory supplies its own conversion.
     */
    @POST("api/v1/walls/{wallType}/{id}/posts")
    fun createPost(@Path("wallType") wallType: WallType, @Path("id") id: String, @Body post: UserPost?): Single<Post>

    /**
     * before is an optional query and is left out when null.
     */
    @GET("api/v1/walls/{wallType}/{id}/posts")
    fun getWallPosts(@Path("wallType") wallType: WallType, @Path("id") id: String, @Query("before") before: String?): Single<TwResponse>

    @GET("api/v1/posts/{postId}/comments")
    fun getComments(@Path("postId") postId: String): Single<TwResponse>

    @POST("api/v1/posts/{postId}/comments")
    fun createComment(@Path("postId") postId: String, @Body comment: UserPost): Single<Post>
}
