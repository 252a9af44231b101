/*
 * Reads and updates a user profile, health details, units, password and settings through the
 * Retrofit-built api. Most methods attach onErrorResumeNext so that a failure reaches subscribers
 * as errorMapper's result; updateSettings returns the api stream directly. Some methods first wrap
 * their arguments in request objects, and getFocusAreas converts its response with
 * ResponseMapper.FOCUS_OPTION_RESULTS. mapError lets callers apply the same mapping to their own
 * streams.
 */
package app.di

import app.analytics.ResponseMapper
import app.api.ApiUser
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.me.ChangePasswordRequest
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.Gender
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.model.me.UserLocationRequest
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.me.units.UserAccountUnits
import com.lorriro.rest.model.onboarding.Focus
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit

class UserService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    @JvmField val api: ApiUser = retrofit.create(ApiUser::class.java)

    fun getUserProfile(): Single<UserProfile> {
        return api.getUserProfile().onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun updateUserProfile(request: UpdateUserProfileRequest): Single<UserProfile> {
        return api.updateUserProfile(request).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun updateLocation(latitude: Double, longitude: Double): Single<UserProfile> {
        // Latitude and longitude go into one request body, and the response is the updated
        // profile.
        val userLocationRequest = UserLocationRequest(latitude, longitude)
        return api.updateLocation(userLocationRequest).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun getFocusAreas(gender: Gender?): Single<List<Focus>> {
        // Conversion runs before the error handler, so mapping failures are translated as well;
        // the cast is unchecked. A null gender is forwarded to the api as is.
        return (api.getFocusAreas(gender).map(ResponseMapper.FOCUS_OPTION_RESULTS) as Single<List<Focus>>)
            .onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun updateDiabetesInfo(info: DiabetesInfo): Completable {
        return api.updateDiabetesInfo(info).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun updateSmokingInfo(info: SmokingInfo): Completable {
        return api.updateSmokingInfo(info).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun updateStressInfo(info: StressInfo): Completable {
        return api.updateStressInfo(info).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun getUnits(): Single<UserAccountUnits> {
        return api.getUnits().onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun updateUnits(units: UserAccountUnits): Completable {
        return api.updateUnits(units).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun changePassword(currentPassword: String, newPassword: String): Single<AccessToken> {
        // The current and new passwords travel together in one request body, and success yields an
        // AccessToken.
        val changePasswordRequest = ChangePasswordRequest(currentPassword, newPassword)
        return api.changePassword(changePasswordRequest).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun updateSettings(settings: HashMap<String, Boolean>): Single<HashMap<String, Boolean>> {
        return api.updateSettings(settings)
    }

    /**
     * Usable as an onErrorResumeNext handler for a Single of any type: it always fails, with the
     * mapped error.
     */
    fun <T> mapError(throwable: Throwable): Single<T> {
        return Single.error(errorMapper.mapError(throwable))
    }

    fun exportData(): Completable {
        return api.exportData().onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }
}
