/*
 * Lets the user connect the phone's step counter or, when it already counts, stop it. Each
 * emission of connectClicks runs the permission check (on Android 10 and later), then a Google
 * sign-in through the injected client builder. After sign-in, the account email is stored and
 * presenter.connect is called. onConnected ends the screen with RESULT_OK, while the disconnect
 * button ends it with RESULT_DISCONNECT. All injected fields are filled at the start of onCreate,
 * before any of them is read.
 */
package com.lorriro.feature.tracker.phone.connect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callback2.DispatchingListener
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import connection.ConnectionEvent
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import app.tracker.TrackerConnectionPreferences
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.managers.global.EntryPointManager
import com.lorriro.rest.ResponseException
import io.reactivex.subjects.PublishSubject
import login2.LocalDataStore
import login2.UserSessionManager
import views.setVisible

/**
 * Asks to use the phone's step counter as a tracker, or to stop it while it counts. Back is allowed
 * only when the caller passes INTENT_ALLOW_BACK.
 */
class ConnectPhoneTrackerActivity : AppCompatActivity(), ConnectPhoneTrackerPresenter.View {

    /**
     * Set by injectConnectPhoneTrackerActivity in onCreate; reading any lateinit field before then
     * throws.
     */
    lateinit var localDataStore: LocalDataStore
    lateinit var managerAnalytics: dagger.Lazy<ManagerAnalytics>
    lateinit var userSessionManager: UserSessionManager
    lateinit var presenter: ConnectPhoneTrackerPresenter
    /** The Google client with the sign-in and Fit APIs (GoogleClientModule). */
    @JvmField var apiClientBuilder: GoogleApiClient.Builder? = null
    lateinit var entryPointManager: EntryPointManager
    lateinit var trackerConnectionPreferences: TrackerConnectionPreferences

    /**
     * Each emission starts the permission and sign-in sequence. The subscription is handed to the
     * presenter's bindLifecycle in onCreate.
     */
    @JvmField val connectClicks: PublishSubject<Any> = PublishSubject.create()

    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (LorriroApp.instance.component as AppComponentImpl).injectConnectPhoneTrackerActivity(this)
        setContentView(R.layout.activity_connect_phone_tracker)
        progressBar = findViewById(R.id.progressBar)
        // The click goes to a DispatchingListener with a new ConnectionEvent.
        findViewById<View>(R.id.connectButton).setOnClickListener { DispatchingListener(this).onConnectionEvent(ConnectionEvent()) }
        // While the phone counts (its row shows connected), the screen offers to stop instead: the list
        // disconnects the phone's tracker.
        val counting = presenter.deviceStepTracker.run { isDeviceSensorsTracking() && !needsSubscription() }
        // Exactly one of the two buttons is visible, as decided by counting.
        findViewById<View>(R.id.connectButton).setVisible(!counting)
        findViewById<View>(R.id.disconnectButton).run {
            setVisible(counting)
            setOnClickListener {
                setResult(RESULT_DISCONNECT)
                finish()
            }
        }
        presenter.attachView(this)
        presenter.bindLifecycle(connectClicks.subscribe { askActivityRecognition() })
    }

    /** Step counting needs the activity-recognition permission first (Android 10 on), then a Google sign-in. */
    private fun askActivityRecognition() {
        // Below Android 10 this permission does not exist, so sign-in starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), REQUEST_ACTIVITY_RECOGNITION)
        } else {
            signIn()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied request, or a cancelled one with empty grantResults, leaves the screen as it
        // is; connect can be pressed again.
        if (requestCode == REQUEST_ACTIVITY_RECOGNITION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            signIn()
        }
    }

    private fun signIn() {
        // Requires apiClientBuilder to have been injected, or the !! throws. Each sign-in builds a
        // new client.
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(apiClientBuilder!!.build()), REQUEST_SIGN_IN)
    }

    /** The signed-in account is kept for the step tracking; then tracking is switched on. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a missing result intent are ignored.
        if (requestCode != REQUEST_SIGN_IN || data == null) return
        // A failed sign-in, or an account without an email, stops here without connecting.
        val account = Auth.GoogleSignInApi.getSignInResultFromIntent(data)?.signInAccount?.email ?: return
        presenter.deviceStepTracker.storage.setDeviceSensorsAccountName(account)
        presenter.connect()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A missing extra counts as false, so back does nothing.
        if (intent.getBooleanExtra("INTENT_ALLOW_BACK", false)) {
            super.onBackPressed()
        }
    }

    override fun setLoading(loading: Boolean) {
        progressBar?.setVisible(loading)
    }

    override fun showError(exception: ResponseException) {
        showSnackbar(this, exception.displayMessage)
    }

    override fun onConnected() {
        // RESULT_OK tells the caller the phone counts now; the disconnect path returns
        // RESULT_DISCONNECT instead.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /** The user asked to stop the phone counting; the list disconnects its tracker. */
        const val RESULT_DISCONNECT = Activity.RESULT_FIRST_USER
        /**
         * Separate codes keep the permission result and the sign-in result apart.
         */
        private const val REQUEST_ACTIVITY_RECOGNITION = 1
        private const val REQUEST_SIGN_IN = 2
    }
}
