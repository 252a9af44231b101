package com.lorriro.feature.tracker.phone.connect

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.callback2.SubjectNotifier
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
 * Asks to use the phone's step counter as a tracker. Back is allowed only when the caller passes
 * INTENT_ALLOW_BACK.
 */
class ConnectPhoneTrackerActivity : AppCompatActivity(), ConnectPhoneTrackerPresenter.View {

    lateinit var localDataStore: LocalDataStore
    lateinit var managerAnalytics: dagger.Lazy<ManagerAnalytics>
    lateinit var userSessionManager: UserSessionManager
    lateinit var presenter: ConnectPhoneTrackerPresenter
    @JvmField var apiClientBuilder: Any? = null
    lateinit var entryPointManager: EntryPointManager
    lateinit var trackerConnectionPreferences: TrackerConnectionPreferences

    @JvmField val connectClicks: PublishSubject<Any> = PublishSubject.create()

    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (LorriroApp.instance.component as AppComponentImpl).injectConnectPhoneTrackerActivity(this)
        setContentView(R.layout.activity_connect_phone_tracker)
        progressBar = findViewById(R.id.progressBar)
        findViewById<View>(R.id.connectButton).setOnClickListener { SubjectNotifier.emitSignal(connectClicks) }
        presenter.attachView(this)
        presenter.bindLifecycle(connectClicks.subscribe { presenter.connect() })
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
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
        setResult(Activity.RESULT_OK)
        finish()
    }
}
