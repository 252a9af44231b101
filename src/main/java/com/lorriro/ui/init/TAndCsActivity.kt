/*
 * Shows the terms screen and hands its three buttons to one click-listener type, each given its
 * own index (0, 1, 2) to tell them apart. The listener gets the activity itself, so the activity
 * exposes as public members what outside code may need: the injected config reader, session holder
 * and user service, the IO and main-thread schedulers, a URL field, analytics tracking, URL
 * opening, and the base class's disposables and session manager. injectComponent must fill the
 * nullable dependencies before anything reads them, and onCreate only inflates the layout and
 * attaches the listeners.
 */
package com.lorriro.ui.init

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.browser.CustomTabsHelper
import app.config.RemoteConfigReader
import app.di.SessionHolder
import app.di.UserService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.ui.callbacks.TAndCsClickListener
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
 * Asks the user to accept the terms and conditions; RESULT_OK once they are accepted.
 */
class TAndCsActivity : BaseActivity() {

    @JvmField
    var termsUrl: String? = null

    /**
     * Work meant for a background thread defaults to RxJava's IO scheduler; the field can be
     * reassigned.
     */
    @JvmField
    var ioScheduler: Scheduler = Schedulers.io()

    /**
     * Results default to delivery on the Android main thread.
     */
    @JvmField
    var uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    @JvmField
    var remoteConfig: RemoteConfigReader? = null

    @JvmField
    var restClientLogin: SessionHolder? = null

    @JvmField
    var restClientUser: UserService? = null

    override val pageLabel: String = ""

    /**
     * Makes the base class's disposable container public, so subscriptions made from outside the
     * activity can be tied to it.
     */
    val disposables: CompositeDisposable
        get() = disposable

    /**
     * Makes the base class's loginManager public under this name.
     */
    val userSessionManager: UserSessionManager
        get() = loginManager

    override fun injectComponent(component: AppComponent) {
        // The cast throws ClassCastException if the component is any other AppComponent
        // implementation.
        val impl = component as AppComponentImpl
        // Fills the base-class fields before the three dependencies below are set.
        injectBaseFields(impl)
        remoteConfig = impl.remoteConfigReader()
        restClientLogin = impl.sessionHolder()
        // The user service comes from the component's repository provider, with a fresh get() on
        // each injection.
        restClientUser = impl.repositoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        // The three buttons share one listener class, and the index alone tells read (0), decline
        // (1) and accept (2) apart.
        findViewById<android.view.View>(R.id.terms_read).setOnClickListener(TAndCsClickListener(this, 0))
        findViewById<android.view.View>(R.id.terms_decline).setOnClickListener(TAndCsClickListener(this, 1))
        findViewById<android.view.View>(R.id.terms_accept).setOnClickListener(TAndCsClickListener(this, 2))
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: EventLabel) {
        // Public wrapper, so code outside the activity can reach the base class's analytics call.
        trackEventWithAnalytics(category, action, label)
    }

    fun openUrl(url: String?) {
        // Opens the URL through CustomTabsHelper, with the activity as the context.
        CustomTabsHelper.openUrl(this, url, true)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, TAndCsActivity::class.java)
    }
}
