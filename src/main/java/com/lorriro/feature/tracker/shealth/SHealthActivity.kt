/*
 * Hosts the Samsung Health connection screen: onCreate wires an SHealthPresenter from app
 * component parts, attaches itself as the view and starts connecting at once. The presenter then
 * drives the flow, calling back here to show the permission dialog, toggle content and progress,
 * report errors and finish. Connected ends with RESULT_OK; disconnected finishes with no result
 * set, so the caller gets Android's default RESULT_CANCELED.
 */
package com.lorriro.feature.tracker.shealth

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import app.inject.ServiceFactory
import app.post2.DialogClickListener
import app.syvoza.SHealthPermissionChecker
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.tracker.repository.TrackerRepository
import com.lorriro.fit.shealth.ConnectionFailureException
import com.lorriro.rest.ResponseException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import views.setVisible

/**
 * Connects Samsung Health as a tracker. The user confirms in a dialog before the read permissions
 * are asked for; the result is RESULT_OK once the tracker is registered.
 */
class SHealthActivity : AppCompatActivity(), SHealthPresenter.SHealthView {

    lateinit var presenter: SHealthPresenter

    /**
     * Handed back by requestPermissions as the signal of the user's answer; as a PublishSubject it
     * gives a subscriber only items pushed after it subscribes.
     */
    @JvmField val subject: PublishSubject<Any> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shealth)
        // The cast needs the app's component to be AppComponentImpl; any other type fails here
        // with ClassCastException.
        val component = LorriroApp.instance.component as AppComponentImpl
        val context = ServiceFactory.provideContext(component.appModule)
        // One scheduler instance serves both as the sync scheduler and, below, as the source of
        // the error reporter.
        val scheduler = component.sHealthSyncScheduler()
        presenter = SHealthPresenter(
            TrackerRepository(context, component.deviceStepTracker(), component.iconsServiceProvider.get()),
            SHealthPermissionChecker(context),
            scheduler,
            component.trackerConnectionPreferences(),
            scheduler.errorReporter,
            AndroidSchedulers.mainThread(),
            Schedulers.io()
        )
        presenter.attachView(this)
        presenter.connect(this)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops this activity as its view before
        // it is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun requestPermissions(): Observable<Any> {
        // Not cancelable and with only a positive button, so the dialog stays until the user
        // confirms; the method returns without waiting.
        AlertDialog.Builder(this)
            .setMessage(R.string.shealth_title)
            .setPositiveButton(R.string.shealth_connect, DialogClickListener(this))
            .setCancelable(false)
            .show()
        return subject
    }

    override fun getHostActivity(): Activity = this

    override fun showContent(show: Boolean) {
        findViewById<View>(R.id.content).setVisible(show)
    }

    override fun showLoading(loading: Boolean) {
        findViewById<View>(R.id.progressBar).setVisible(loading)
    }

    override fun showError(exception: ResponseException) {
        showSnackbar(this, exception.displayMessage)
    }

    override fun showSHealthError(error: SHealthPresenter.SHealthError) {
        // The message is fixed: SHealthError has one value, so the error argument is not read.
        showSnackbar(this, getString(R.string.shealth_error_not_initialised))
    }

    override fun showConnectionFailure(exception: ConnectionFailureException) {
        showSnackbar(this, getString(R.string.shealth_connection_failed))
    }

    override fun onConnected() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDisconnected() {
        finish()
    }
}
