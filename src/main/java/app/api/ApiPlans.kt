/*
 * Retrofit service for action plans and journey plans. A habit's done state is set with POST and
 * cleared with DELETE on the same done path, so checking a habit and then unchecking it sends both
 * calls in turn. enroll and the two journey-plan reads return a response body; the other calls
 * here return Completable.
 */
package app.api

import com.lorriro.rest.model.evravia.GetEvraViaResponse
import com.lorriro.rest.model.evraviaV2.GetHabitEvraViaResponse
import com.lorriro.rest.model.lanmetix.LanmeTixResponse
import com.lorriro.rest.model.lanmetix.requests.CompleteTaskRequest
import com.lorriro.rest.model.lanmetix.requests.DismissHabitRequest
import com.lorriro.rest.model.lanmetix.requests.SwapHabitRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Action plans, their habits and tasks, and the journey plans.
 */
interface ApiPlans {

    @POST("api/v1/habits/{habitId}/done")
    fun markHabitDone(@Path("habitId") habitId: String): Completable

    @DELETE("api/v1/habits/{habitId}/done")
    fun markHabitNotDone(@Path("habitId") habitId: String): Completable

    @PUT("api/v1/action-plans/{actionPlanId}/habits/order")
    fun swapHabit(@Path("actionPlanId") actionPlanId: String, @Body request: SwapHabitRequest): Completable

    @POST("api/v1/tasks")
    fun completeTask(@Body request: CompleteTaskRequest): Completable

    /**
     * taskId is an Int, while habit and plan ids are strings. It is written into the path as its
     * decimal text.
     */
    @DELETE("api/v1/tasks/{taskId}")
    fun deleteTask(@Path("taskId") taskId: Int): Completable

    @POST("api/v1/action-plans/{actionPlanId}/dismiss")
    fun dismissHabit(@Path("actionPlanId") actionPlanId: String, @Body request: DismissHabitRequest): Completable

    @POST("api/v1/action-plans/enroll")
    fun enroll(): Single<GetHabitEvraViaResponse>

    /**
     * evraVia and evraViaV2 send the identical GET; the only difference is the type the body is
     * parsed into.
     */
    @GET("api/v2/journey-plans")
    fun evraVia(): Single<GetEvraViaResponse>

    /** The same journey plans, as the newer journeys read them. */
    @GET("api/v2/journey-plans")
    fun evraViaV2(): Single<GetHabitEvraViaResponse>

    @GET("api/v1/action-plans")
    fun getActionPlans(): Single<LanmeTixResponse>

    /**
     * Leaving a plan is a DELETE on the plan resource itself.
     */
    @DELETE("api/v1/action-plans/{actionPlanId}")
    fun leaveActionPlan(@Path("actionPlanId") actionPlanId: String): Completable
}
