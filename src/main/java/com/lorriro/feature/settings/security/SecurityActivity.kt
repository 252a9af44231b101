/*
 * Hosts a ChangePasswordView as its whole content, titles the action bar from remote config,
 * records the screen view in Urban Airship analytics and offers a save action that asks the view's
 * presenter to change the password. injectComponent must run before screenLabel is first read,
 * because the label depends on remoteConfig. The options menu is hidden when the current profile
 * is disabled.
 */
package com.lorriro.feature.settings.security

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base.ToolbarActivity
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.settings.security.layout.ChangePasswordView
import com.urbanairship.UAirship
import app.config.RemoteConfigReader
import component.ComponentProvider
import app.inject.AppComponent
import app.inject.AppComponentImpl
import logging.Logger2
import app.analytics.TrackingHelper

class SecurityActivity : ToolbarActivity() {
    /**
     * Computed once on first read; a disabled profile picks the plain privacy title, otherwise the
     * security and privacy title, and reading it before remoteConfig is injected throws.
     */
    private val screenLabel: String by lazy {
        getString(
                if (remoteConfig.isProfileDisabled) {
                    R.string.privacy
                } else {
                    R.string.security_privacy
                }
        ) + ""
    }

    /** The remote config
     * @see [RemoteConfigReader]
     */
    lateinit var remoteConfig: RemoteConfigReader


    override val pageLabel: String
        get() {
            return screenLabel
        }

    override fun injectComponent(component: AppComponent) {
        // Throws ClassCastException for any other AppComponent; after it, the smart cast gives
        // access to the providers used below.
        component as AppComponentImpl

        component.trackerProvider.get().let { modelManager = it }
        ComponentProvider.of(component.managerAnalyticsProvider).let { managerAnalytics = it }
        loginManager = component.userSessionManager()
        remoteConfig = component.remoteConfigReader()
    }

    private lateinit var changePasswordView: ChangePasswordView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in code with null attributes and style 0, and it must exist before
        // onCreateOptionsMenu reads its presenter.
        changePasswordView = ChangePasswordView(this, null, 0)
        setContentView(changePasswordView)
        setupActivity()


        supportActionBar?.let {
            it.title = pageLabel
        }

        val property = ScreenNames.Settings.SECURITY_PRIVACY.getProperty()
        // Tracks the settings screen property, then logs the string returned by trackAndConcat.
        Logger2.log(TrackingHelper.trackAndConcat(UAirship.shared().analytics, property, "tracked: ", property))
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false shows no menu, so a disabled profile gets no save action.
        if (changePasswordView.presenter.currentProfile.isProfileDisabled) {
            return false
        }

        menuInflater.inflate(R.menu.menu_change_password, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Returning true marks the save item as handled, so the superclass never sees it.
            changePasswordView.presenter.changePassword()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
