package app.api

import com.lorriro.rest.model.auth.ForgotPasswordResponse
import com.lorriro.rest.model.auth.MultiRegionRequest
import com.lorriro.rest.model.auth.RefreshTokenRequest
import com.lorriro.rest.model.eligibility.EligibilityRequest
import com.lorriro.rest.model.multiregion.ForgotPasswordRequest
import com.lorriro.rest.model.multiregion.MultiRegionResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The multi-region gateway: tokens with the region that serves the user, eligibility checks and
 * password resets.
 */
interface MultiRegionApi {

    @POST("api/v1/oauth/token")
    fun refreshToken(@Body request: RefreshTokenRequest): Observable<List<MultiRegionResponse>>

    @POST("api/v1/projects/{gatewayProjectId}/password/forgot")
    fun forgotPassword(@Path("gatewayProjectId") gatewayProjectId: String,
                       @Body request: ForgotPasswordRequest): Single<ForgotPasswordResponse>

    /** Signs in with e-mail and password (grant type "password"). */
    @POST("api/v1/oauth/token")
    fun login(@Body request: MultiRegionRequest): Single<List<MultiRegionResponse>>

    /** Creates an account with e-mail, password and activation code, and signs it in. */
    @POST("api/v1/register")
    fun register(@Body request: MultiRegionRequest): Single<List<MultiRegionResponse>>

    @POST("api/v1/projects/{gatewayProjectId}/eligibility")
    fun checkEligibility(@Path("gatewayProjectId") gatewayProjectId: String,
                         @Body request: EligibilityRequest): Completable
}
