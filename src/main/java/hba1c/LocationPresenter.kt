package hba1c

import wrappers.ActivityLogSerializer
import com.lorriro.analytics.ManagerAnalytics
import app.di.UserService
import io.reactivex.Observable as k_2
import io.reactivex.Scheduler as p_2
import app.location.LocationTracker
import login2.LocalDataStore
import login2.UserSessionManager
import app.mvp.BasePresenter
import io.reactivex.internal.functions.Functions as a_2
import app.session.ErrorLogConsumer

class LocationPresenter (

        val restClientUser: UserService,
        val scheduler: p_2?,
        val observeScheduler: p_2?,
        val userManager: UserSessionManager?,
        val modelManager: LocalDataStore,
        val managerAnalytics: ManagerAnalytics,
        val userLocationManager: LocationTracker

) : BasePresenter<LocationPresenter.LocationView>() {

    /**
     * Contract the bound view implements: click and toggle streams, plus loading, progress,
     * message, error and navigation calls.
     */
    interface LocationView {

        fun backClicks(): k_2<Any>

        fun locationEnabled() : k_2<Boolean>

        fun setLoading(loading: Boolean)

        fun showMessage(message: String)

        fun showPermissionRationale()

        fun showProgress()

        fun hideProgress()

        fun openSettings()

        fun openLocationSettings()

        fun finish()

        fun showError(error: ActivityLogSerializer)

        fun continueClicks(): k_2<Any>

        fun skipClicks(): k_2<Any>
    }

    /**
     * Location updates are stopped whenever the view detaches.
     */
    override fun detachView() {
        super.detachView()
        userLocationManager.stopLocationUpdates()
    }

    /**
     * The first handler is empty, so emitted locations are discarded here; bindLifecycle ties the
     * subscription to the presenter's lifecycle.
     */
    fun subscribeToLocation() {
        bindLifecycle(userLocationManager.userLocationSubject
            .subscribe(
                { data -> },
                ErrorLogConsumer.LOGGER_0,
                a_2.EMPTY_ACTION,
                a_2.emptyConsumer()
            )
        )
    }
}
