package api

import io.reactivex.Completable
import retrofit2.http.POST

/**
 * Calls made on the second client of the backend: accepting the terms and the data privacy notice.
 */
interface ServerApi {

    @POST("api/v1/me/terms")
    fun acceptTerms(): Completable

    @POST("api/v1/me/data-privacy")
    fun acceptDataPrivacy(): Completable
}
