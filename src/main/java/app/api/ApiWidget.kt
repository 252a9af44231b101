/*
 * Retrofit service for dashboard widgets under api/v1/widgets. It covers the list, one widget by
 * id, and removing a widget, which returns no body.
 */
package app.api

import com.lorriro.rest.model.Widget
import com.lorriro.rest.model.WidgetListResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The progress widgets shown on the dashboard.
 */
interface ApiWidget {

    @GET("api/v1/widgets")
    fun getWidgets(): Single<WidgetListResponse>

    @GET("api/v1/widgets/{id}")
    fun getWidget(@Path("id") id: String): Single<Widget>

    @DELETE("api/v1/widgets/{id}")
    fun deleteWidget(@Path("id") id: String): Completable
}
