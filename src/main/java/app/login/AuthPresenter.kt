/*
 * Drives sign-in and registration for an AuthView. Both map the form's AuthRequest through
 * MultiRegionRequestMapper and send it via the multi-region API. They then store the first
 * response's region and hand its token to login(AccessToken), which sets the token and fetches the
 * user profile. Each request subscribes on subscribeScheduler, delivers on observeScheduler and is
 * added to disposables, and progress is shown when a request starts. Progress is hidden again on
 * detach or on a sign-in or registration error; sign-in errors go to handleError and registration
 * errors to the view's onRegistrationError.
 */
package app.login

import android.accounts.AccountManager
import app.analytics.PerformanceMonitor
import app.base.BasePresenter
import app.config.RemoteConfigReader
import app.di.MultiRegionService
import app.di.PartnersService
import app.di.SessionHolder
import app.di.UserService
import app.tracker.AppSettings
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.auth.AuthRequest
import com.lorriro.rest.model.auth.MultiRegionRequestMapper
import com.lorriro.rest.model.multiregion.MultiRegionResponse
import com.lorriro.rest.model.auth.UserAuth
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Provider
import login2.UserSessionManager

abstract class AuthPresenter constructor(
    val config: SessionHolder?,
    val userRestClient: Provider<UserService?>?,
    val partnersRestClient: Provider<PartnersService?>?,
    val userAuth: UserAuth?,
    val sessionStore: AppSettings?,
    accountManager: AccountManager?,
    val observeScheduler: Scheduler?,
    val subscribeScheduler: Scheduler?,
    val eventTracker: UserSessionManager?,
    val performanceMonitor: PerformanceMonitor?,
    val sessionManager: MultiRegionService?,
    remoteConfigReader: RemoteConfigReader?
) : BasePresenter<AuthView>() {
    /**
     * Hides progress first, while view still refers to the attached view, and only then lets the
     * base class detach.
     */
    override fun detach() {
        view?.showProgress(false)
        super.detach()
    }

    /**
     * The token is stored on userAuth before the profile call, so the request is made with it set.
     */
    open fun login(accessToken: AccessToken) {
        userAuth!!.setAccessToken(accessToken)
        view?.showProgress(true)
        // The profile result goes to two AuthCallback instances bound to this presenter, the first
        // taking success and the second failure.
        disposables.add(userRestClient!!.get()!!
            .getUserProfile()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                AuthCallback(this, 6),
                AuthCallback(this, 7)
            )
        )
    }

    /**
     * Signs in with the form's credentials; the token it returns then loads the profile.
     */
    fun login(authRequest: AuthRequest) {
        authenticate(sessionManager!!.api.login(MultiRegionRequestMapper.map(authRequest))) { handleError(it) }
    }

    /**
     * Creates the account and signs it in, like [login].
     */
    fun registerWithEmail(authRequest: AuthRequest) {
        authenticate(sessionManager!!.api.register(MultiRegionRequestMapper.map(authRequest))) {
            view?.showProgress(false)
            view?.onRegistrationError(it)
        }
    }

    /** Failures go to [onError] as the service's error mapper reads them (an invalid access code, a wrong password). */
    private fun authenticate(request: Single<List<MultiRegionResponse>>, onError: (ResponseException) -> Unit) {
        view?.showProgress(true)
        disposables.add(request
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ responses ->
                val response = responses.first()
                // Only the first response is read, and its region is saved before its token
                // reaches login.
                userAuth!!.saveRegion(response.region)
                login(response.token)
            }, { onError(ResponseException(sessionManager!!.errorMapper.mapError(it))) })
        )
    }

    fun handleError(e: ResponseException) {
        view?.showProgress(false)
        view?.showError(e)
    }

}
