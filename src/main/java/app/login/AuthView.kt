package app.login

import app.base.BaseView
import com.lorriro.rest.ResponseException
import io.reactivex.Observable

interface AuthView : BaseView {

    fun onSignUpRequested()

    /**
     * Called with false on detach and on every handled error, so no spinner is left showing.
     */
    fun showProgress(show: Boolean)

    fun onLoginSuccess()

    fun observeEvents(): Observable<Any>

    /** A failed registration; the form may answer some errors itself. */
    fun onRegistrationError(exception: ResponseException) = showError(exception)

}
