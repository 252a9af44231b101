/*
 * Logs the user out in two steps. Unless the intent marks the session as expired, it first runs
 * the session manager's logout completable on io and handles the result on the main thread. On
 * success, or straight away for an expired session, onLogoutConfirmed sets a DispatchingListener
 * as the session manager's logout listener. A failed server logout shows LogoutErrorDialog, with
 * this activity as its listener. Injection also wraps the tracker-connection preference in an
 * FteTrackerConnectionPreferences whose action removes the stored value.
 */
package com.lorriro.ui.init

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.callback2.DispatchingListener
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.ui.callbacks.LogoutErrorDialog
import com.cigna.bodyandmind.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import login2.SessionManager
import trackers.FteTrackerConnectionPreferences

/**
 * Logs the user out (server first, unless the session has already expired), then the local
 * session, and returns to the entry screen.
 */
class LogoutActivity : BaseActivity(), LogoutErrorDialog.LogoutListener {

    @JvmField
    var fteTrackerConnectionPreferences: FteTrackerConnectionPreferences? = null

    /**
     * Set in injectComponent, before onCreate uses it.
     */
    lateinit var sessionManager: SessionManager

    override val pageLabel: String = ""

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        injectBaseFields(impl)
        sessionManager = impl.sessionManager()
        // Logout clears the stored first tracker connection.
        val trackerConnectionPreferences = impl.trackerConnectionPreferences()
        // The lambda does nothing until it is invoked; when invoked, it removes the stored value.
        fteTrackerConnectionPreferences = FteTrackerConnectionPreferences { trackerConnectionPreferences.removeValue() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_layout)
        // An expired session skips the server call. The default is false, so an intent without the
        // extra always tries the server first.
        if (intent.getBooleanExtra(EXTRA_SESSION_EXPIRED, false)) {
            onLogoutConfirmed()
        } else {
            // Kept in the base disposable, so the call is released with the activity.
            disposable.add(sessionManager.logoutCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLogoutConfirmed() }, { showLogoutError() }))
        }
    }

    private fun showLogoutError() {
        val dialog = LogoutErrorDialog()
        // The dialog gets this activity as its listener, so its confirmation leads to
        // onLogoutConfirmed here.
        dialog.logoutListener = this
        dialog.show(supportFragmentManager, LogoutErrorDialog.TAG)
    }

    /**
     * The local logout; DispatchingListener then opens the entry screen.
     */
    override fun onLogoutConfirmed() {
        sessionManager.setLogoutListener(DispatchingListener(this))
    }

    companion object {
        /**
         * This is the extra read in onCreate. Both createIntent and newIntent set it.
         */
        const val EXTRA_SESSION_EXPIRED = "extra_session_expired"

        @JvmStatic
        fun createIntent(context: Context, sessionExpired: Boolean): Intent =
            Intent(context, LogoutActivity::class.java).putExtra(EXTRA_SESSION_EXPIRED, sessionExpired)

        @JvmStatic
        fun newIntent(context: Context, sessionExpired: Boolean): Intent = createIntent(context, sessionExpired)
    }
}
