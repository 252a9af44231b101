package app.login

import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.UserProfile
import io.reactivex.functions.Consumer

/**
 * The two ends of loading the profile after sign-in: kind 6 gets the profile, kind 7 the error.
 */
class AuthCallback(private val presenter: AuthPresenter, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            6 -> {
                presenter.eventTracker!!.saveUserProfile(value as UserProfile)
                presenter.view?.showProgress(false)
                presenter.view?.onLoginSuccess()
            }
            else -> presenter.handleError(ResponseException(value as Throwable))
        }
    }
}
