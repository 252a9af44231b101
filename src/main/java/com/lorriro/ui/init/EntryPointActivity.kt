package com.lorriro.ui.init

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.base.BaseActivity
import app.callback2.DispatchingListener
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import app.errors.ErrorDialogs
import com.lorriro.LorriroApp
import com.lorriro.managers.global.EntryPointManager
import dagger.internal.DoubleCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The launcher: shows the system splash, then hosts the entry navigation graph that starts at
 * [SplashFragment].
 */
class EntryPointActivity : BaseActivity() {

    override val pageLabel: String = ""

    override fun injectComponent(component: AppComponent) {
        injectBaseFields(component as AppComponentImpl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        var checking = true
        // The system splash stays until the start-up checks are done: they load the server config
        // that the network layer, and so the entry screens, are built from.
        splashScreen.setKeepOnScreenCondition { checking }
        splashScreen.setOnExitAnimationListener { provider -> DispatchingListener(this).fadeOutSplash(provider) }
        disposable.add(
            (LorriroApp.instance.appComponent as AppComponentImpl).entryPointManager()
                .runStartupChecks(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    checking = false
                    if (result == EntryPointManager.Result.SUCCESS) setContentView(R.layout.activity_entry_point)
                    else ErrorDialogs.show(result, this)
                }
        )
    }

    companion object {
        const val EXTRA_LOGGED_OUT = "extra_logged_out"

        /**
         * A fresh task with this screen alone; loggedOut tells that the user was just logged out.
         */
        fun createIntent(context: Context, loggedOut: Boolean): Intent =
            Intent(context, EntryPointActivity::class.java)
                .putExtra(EXTRA_LOGGED_OUT, loggedOut)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        fun newIntent(context: Context, loggedOut: Boolean): Intent = createIntent(context, loggedOut)
    }
}

/**
 * Sets the fields BaseActivity injects from the app's object graph.
 */
internal fun BaseActivity.injectBaseFields(component: AppComponentImpl) {
    modelManager = component.trackerProvider.get()
    managerAnalytics = DoubleCheck.lazy(component.managerAnalyticsProvider)
    loginManager = component.userSessionManager()
}
