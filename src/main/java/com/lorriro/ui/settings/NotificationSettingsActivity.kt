/*
 * Shows NotificationsSettingsFragment inside the shared simple layout with a toolbar, and offers
 * newIntent to start the screen.
 */
package com.lorriro.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ToolbarActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.ui.settings.notifications.NotificationsSettingsFragment
import dagger.internal.DoubleCheck

/**
 * Hosts the notification settings list.
 */
class NotificationSettingsActivity : ToolbarActivity() {

    override val pageLabel: String
        get() = getString(R.string.notifications_settings)

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_layout)
        setupActivity()
        // The title comes from pageLabel, so the toolbar and the analytics label read the same
        // string.
        supportActionBar?.title = pageLabel
        // The fragment is only added on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_holder, NotificationsSettingsFragment())
                .commit()
        }
        showContent(true)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, NotificationSettingsActivity::class.java)
    }
}
