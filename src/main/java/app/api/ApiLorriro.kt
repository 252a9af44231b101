/*
 * Retrofit service for version 1 assessments, rewards, habit selection, discover content and
 * analytics events. Methods with a bare @GET and a @Url argument take their whole address from the
 * caller's string. That string may be relative to the base URL or absolute, so the caller decides
 * which endpoint is read.
 */
package app.api

import com.lorriro.rest.model.evraviaV2.SubmitHabitListRequest
import com.lorriro.rest.model.articles.ListArticleResponse
import com.lorriro.rest.model.assessments.Assessment
import com.lorriro.rest.model.assessments.HealthRiskAssessmentResults
import com.lorriro.rest.model.evravia.Article
import com.lorriro.rest.model.rewards.MyReward
import com.lorriro.rest.model.rewards.RewardsList
import com.lorriro.rest.model.topics.TopicsList
import com.lorriro.rest.model.user.Points
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Assessments, the content they link to, rewards and points, and the discover topics and articles.
 */
interface ApiLorriro {

    @GET("api/v1/assessments/{id}")
    fun getAssessment(@Path("id") id: String): Single<Assessment>

    @GET
    fun fetchAssessmentValue(@Url url: String?): Single<Article>

    /**
     * loadAssessment and saveAssessment share the answers path: GET reads the answers and PUT
     * stores them. submitAssessment posts to a separate submit path.
     */
    @GET("api/v1/assessments/{id}/answers")
    fun loadAssessment(@Path("id") assessmentId: String): Single<Assessment>

    /**
     * request is typed Any, so any body the converter can serialize is accepted. Nothing here
     * checks its shape.
     */
    @PUT("api/v1/assessments/{id}/answers")
    fun saveAssessment(@Path("id") assessmentId: String, @Body request: Any): Completable

    @POST("api/v1/assessments/{id}/submit")
    fun submitAssessment(@Path("id") assessmentId: String, @Body request: Any): Completable

    @GET("api/v1/rewards/points")
    fun getPoints(): Single<Points>

    @GET("api/v1/rewards")
    fun availableRewards(): Single<RewardsList>

    @POST("api/v1/habits/selection")
    fun submitHabits(@Body request: SubmitHabitListRequest): Completable

    @POST("api/v1/rewards/{id}/redeem")
    fun redeemReward(@Path("id") id: String): Single<MyReward>

    @GET
    fun getTopics(@Url path: String): Single<TopicsList>

    @GET
    fun getArticles(@Url path: String, @Query("topic") topicId: String?): Single<ListArticleResponse>

    @GET("api/v1/articles/{id}")
    fun fetchContent(@Path("id") id: String): Single<Article>

    @GET("api/v1/assessments/{type}/{id}/results")
    fun fetchAssessment(@Path("type") type: String, @Path("id") id: String?): Single<HealthRiskAssessmentResults>

    @POST("api/v1/analytics/events")
    fun sendAnalytics(@Body events: List<@JvmSuppressWildcards Any>): Completable
}
