/*
 * Sends named boolean settings to the user service as one map on the io scheduler and passes
 * failures through mapError.
 */
package settings

import app.di.UserService
import java.util.HashMap
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UserSettingsRepository(private val restClientUser: UserService) {
    /**
     * If a key repeats, the last pair wins. Passing no pairs sends an empty map.
     */
    fun updateSettings(
        vararg settings: Pair<String, Boolean>
    ): Single<HashMap<String, Boolean>> {
        return restClientUser
            .updateSettings(hashMapOf(*settings))
            .onErrorResumeNext(restClientUser::mapError)
            .subscribeOn(Schedulers.io())
    }
}
