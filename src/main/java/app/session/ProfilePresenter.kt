/*
 * Declares the constructor dependencies of a profile screen's presenter and the callbacks its view
 * must implement. The class adds no behaviour of its own beyond extending BasePresenter typed to
 * ProfileView.
 */
package app.session

import remoteconfig.RemoteConfigWrapper as SessionCache
import configuration.Configuration
import app.di.UserService
import app.mvp.BasePresenter
import io.reactivex.Scheduler
import login2.UserSessionManager

/**
 * The field named userService holds a UserSessionManager, and restClientUser holds the
 * UserService. The cache parameter is a RemoteConfigWrapper under the SessionCache import alias.
 */
class ProfilePresenter(val userService: UserSessionManager,
                                val restClientUser: UserService,
                                val incomingScheduler: Scheduler,
                                val workerScheduler: Scheduler,
                                val cache: SessionCache,
                                val configuration: Configuration) : BasePresenter<ProfilePresenter.ProfileView>() {

    /**
     * Every member is abstract except onEmailPermissionGranted. That one defaults to showRetry, so
     * an implementer gets the retry state unless it overrides it.
     */
    interface ProfileView {
        fun finish()

        fun showTags(tags: List<String>)

        fun setLoading(isLoading: Boolean)

        fun showContent()

        fun showEmptyState()

        fun showRetry()

        /** Called when the login's denied permissions hold the email: the missing-permission state shows. */
        fun onEmailPermissionGranted() = showRetry()

        fun showProgress()

        fun hideProgress()

        fun hideProgress2()

        fun showProgress3()

        fun showMessage(message: String)

        fun onDismissed()
    }
}
