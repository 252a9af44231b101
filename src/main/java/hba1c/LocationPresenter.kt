/*
 * Connects a location screen's click streams to location tracking through Rx subscriptions. Each
 * subscription is registered with bindLifecycle. attachView subscribes to the tracker's location
 * subject, then chains continue clicks into the view's locationEnabled stream, splitting it into
 * true and false branches. Back and skip share one finishing path. Every subscription reports
 * errors to ErrorLogConsumer.LOGGER_0. detachView stops the tracker's updates after the base class
 * detaches.
 */
package hba1c

import wrappers.ActivityLogSerializer
import com.lorriro.analytics.ManagerAnalytics
import app.di.UserService
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.location.LocationTracker
import login2.LocalDataStore
import login2.UserSessionManager
import app.mvp.BasePresenter
import io.reactivex.internal.functions.Functions
import app.session.ErrorLogConsumer

class LocationPresenter (

        val restClientUser: UserService,
        val scheduler: Scheduler?,
        val observeScheduler: Scheduler?,
        val userManager: UserSessionManager?,
        val modelManager: LocalDataStore,
        val managerAnalytics: ManagerAnalytics,
        val userLocationManager: LocationTracker

) : BasePresenter<LocationPresenter.LocationView>() {

    interface LocationView {

        fun backClicks(): Observable<Any>

        fun locationEnabled() : Observable<Boolean>

        fun setLoading(loading: Boolean)

        fun showMessage(message: String)

        fun showPermissionRationale()

        fun showProgress()

        fun hideProgress()

        fun openSettings()

        fun openLocationSettings()

        fun finish()

        fun showError(error: ActivityLogSerializer)

        fun continueClicks(): Observable<Any>

        fun skipClicks(): Observable<Any>
    }

    /**
     * Continue is tracked and asks for the location permission; allowed, the location is requested
     * (and sent once it comes), denied, the rationale shows. Back or skip close the view.
     */
    override fun attachView(view: LocationView) {
        super.attachView(view)
        // The location subscription is made before any click chain exists, so results are handled
        // as soon as the tracker emits them.
        subscribeToLocation()
        // With switchMap, each continue click drops the previous locationEnabled subscription.
        // share() lets both filters below use one upstream subscription instead of subscribing
        // twice per click.
        val allowed = view.continueClicks().doOnNext(LocationConsumer(this, 1))
            .switchMap { view.locationEnabled() }.doOnNext(LocationConsumer(this, 2)).share()
        bindLifecycle(allowed.filter { it }.subscribe(LocationConsumer(this, 3), ErrorLogConsumer.LOGGER_0))
        // A false result goes to ViewFinishConsumer with code 1, not to the handler used for true.
        bindLifecycle(allowed.filter { !it }.subscribe(ViewFinishConsumer(view, 1), ErrorLogConsumer.LOGGER_0))
        // Back and skip clicks are merged, so either one reaches ViewFinishConsumer with code 0.
        bindLifecycle(Observable.merge(view.backClicks(), view.skipClicks()).subscribe(ViewFinishConsumer(view, 0), ErrorLogConsumer.LOGGER_0))
    }

    override fun detachView() {
        super.detachView()
        userLocationManager.stopLocationUpdates()
    }

    /**
     * Each location result goes to LocationConsumer's handler (type 0); bindLifecycle ties the
     * subscription to the presenter's lifecycle.
     */
    fun subscribeToLocation() {
        // Four-argument subscribe: completion runs an empty action and the subscribe callback is
        // an empty consumer, so only items and errors are acted on.
        bindLifecycle(userLocationManager.userLocationSubject
            .subscribe(
                LocationConsumer(this, 0),
                ErrorLogConsumer.LOGGER_0,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        )
    }
}
