package app.units

import app.di.UserService
import io.reactivex.Single

/**
 * Closing the signed-in user's account, from the account settings' menu. The confirm branch
 * (DispatchingListener kind 24) calls it as userSettingsRepository.getUserSettings().
 */
class AccountClosing(private val userService: UserService) {

    /** Closes the account at the backend; success leads on to the logout. */
    fun getUserSettings(): Single<Any> =
        userService.api.closeAccount().toSingleDefault<Any>(Unit).onErrorResumeNext { userService.mapError(it) }
}
