/*
 * Retrofit service for progress widgets, goals and the weekly target. Widget reads, goal updates
 * and history all key on the same progress id. The weekly target has no id: it is one resource,
 * read, changed and listed over time under a single path.
 */
package app.api

import com.lorriro.rest.model.dashboard.Progress
import com.lorriro.rest.model.dashboard.ProgressHistory
import com.lorriro.rest.model.goals.SetGoal
import com.lorriro.rest.model.goals.WidgetCategoryIndex
import com.lorriro.rest.model.timeline.valsara.ChangeTargetRequestBody
import com.lorriro.rest.model.timeline.valsara.ChangeTargetResponseBody
import com.lorriro.rest.model.timeline.valsara.ValsaRa
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Progress widgets, goals and weekly targets.
 */
interface ApiProgress {

    @GET("api/v1/goals/potential")
    fun getPotentialTargets(@Query("type") type: String): Single<WidgetCategoryIndex>

    /**
     * A null viewType leaves the view_type query out.
     */
    @GET("api/v1/progress/{id}")
    fun getWidget(@Path("id") id: String, @Query("view_type") viewType: String?): Single<Progress>

    @PUT("api/v1/progress/{id}/goal")
    fun setGoal(@Path("id") id: String, @Body goal: SetGoal): Completable

    /**
     * Deletes one data entry by id under api/v1/data, not under the progress path.
     */
    @DELETE("api/v1/data/{id}")
    fun removeData(@Path("id") id: String): Completable

    /**
     * Unlike setGoal, a change to the weekly target answers with a response body.
     */
    @PUT("api/v1/weekly-target")
    fun changeValsaRa(@Body body: ChangeTargetRequestBody): Single<ChangeTargetResponseBody>

    @GET("api/v1/weekly-target")
    fun getValsaRa(): Single<ValsaRa>

    @GET("api/v1/weekly-target/history")
    fun getValsaRaHistory(): Single<ValsaRaHistory>

    @GET("api/v1/progress/{id}/history")
    fun getProgressHistory(@Path("id") id: String): Single<ProgressHistory>
}
