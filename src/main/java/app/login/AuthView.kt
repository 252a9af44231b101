package app.login

import app.base.BaseView
import io.reactivex.Observable

interface AuthView : BaseView {

    fun onSignUpRequested()

    /**
     * Called with false on detach and on every handled error, so no spinner is left showing.
     */
    fun showProgress(show: Boolean)

    fun onLoginSuccess()

    fun observeEvents(): Observable<Any>

}
