/*
 * Retrofit endpoints of the timeline. A timeline page is asked for with two optional query
 * parameters, and the sticky cards are read and posted to by id. The quiz answer is posted as a
 * JSON body; writes return a Completable.
 */
package api

import com.lorriro.rest.model.quiz.QuizAnswerRequest
import com.lorriro.rest.model.timeline.Timeline
import com.lorriro.rest.model.timeline.sticky.Sticky
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The timeline, one page at a time, and the sticky cards above it.
 */
interface TimelineApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a call with both values null
     * sends neither "class" nor "to_date".
     */
    @GET("api/v1/timeline")
    fun getTimeline(@Query("class") classIdentifier: String?, @Query("to_date") objectIdentifier: String?): Single<Timeline>

    @GET("api/v1/timeline/sticky")
    fun sticky(): Single<Sticky>

    /**
     * The id is placed into the path, URL-encoded by Retrofit.
     */
    @POST("api/v1/timeline/sticky/{id}")
    fun fetchSticky(@Path("id") id: String): Completable

    @POST("api/v1/timeline/quiz/answer")
    fun submitQuizAnswer(@Body request: QuizAnswerRequest): Completable
}
