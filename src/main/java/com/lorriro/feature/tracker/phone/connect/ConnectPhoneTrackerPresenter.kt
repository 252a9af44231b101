package com.lorriro.feature.tracker.phone.connect

import app.di.TrackerService
import app.inject.UiActionRunnable
import app.mvp.BasePresenter
import com.lorriro.rest.ResponseException
import io.reactivex.Completable
import io.reactivex.Scheduler
import tracking.device.DeviceStepTracker

/**
 * Turns the phone's own step counting on as a tracker.
 */
class ConnectPhoneTrackerPresenter(
    val deviceStepTracker: DeviceStepTracker,
    val trackerService: TrackerService,
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler
) : BasePresenter<ConnectPhoneTrackerPresenter.View>() {

    interface View {
        fun setLoading(loading: Boolean)
        fun showError(exception: ResponseException)
        fun onConnected()
    }

    /**
     * Loading shows while on-device tracking is switched on; the view hears of success or failure.
     */
    fun connect() {
        val view = view ?: return
        view.setLoading(true)
        disposables.add(Completable.fromAction { deviceStepTracker.setDeviceSensorsTracking(true) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doFinally(UiActionRunnable(view))
            .subscribe({ this.view?.onConnected() }, { this.view?.showError(ResponseException(it)) }))
    }
}
