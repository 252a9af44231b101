/*
 * Shows the data-privacy screen, which is started for a result. Decline sets RESULT_CANCELED and
 * finishes the activity. Taps on accept go to a ClickDispatcher for this activity. injectComponent
 * fills the base fields plus the session holder and user service from the app component. The two
 * schedulers default to io and the main thread, and both are fields that can be replaced. Several
 * properties expose BaseActivity's disposable and login manager under other names, and trackEvent
 * passes through to the base analytics call.
 */
package com.lorriro.ui.init

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.di.SessionHolder
import app.di.UserService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import login2.UserSessionManager

/**
 * Asks the user to accept the data-privacy policy; RESULT_OK once it is accepted.
 */
class DataPrivacyActivity : BaseActivity() {

    /**
     * A public, settable field that defaults to Schedulers.io().
     */
    @JvmField
    var ioScheduler: Scheduler = Schedulers.io()

    @JvmField
    var uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Set in injectComponent. Reading it before then throws.
     */
    lateinit var restClientLogin: SessionHolder

    @JvmField
    var restClientUser: UserService? = null

    override val pageLabel: String = ""

    /**
     * compositeDisposable and disposables both return the same base disposable.
     */
    val compositeDisposable: CompositeDisposable
        get() = disposable

    val disposables: CompositeDisposable
        get() = disposable

    val userSessionManager: UserSessionManager
        get() = loginManager

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        injectBaseFields(impl)
        restClientLogin = impl.sessionHolder()
        restClientUser = impl.repositoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_privacy)
        findViewById<View>(R.id.data_privacy_accept).setOnClickListener(ClickDispatcher(this))
        // SplashFragment finishes its activity on any result other than RESULT_OK, so declining
        // ends the entry flow.
        findViewById<View>(R.id.data_privacy_decline).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: EventLabel) {
        trackEventWithAnalytics(category, action, label)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, DataPrivacyActivity::class.java)
    }
}
