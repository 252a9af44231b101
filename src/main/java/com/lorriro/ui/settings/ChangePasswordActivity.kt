/*
 * Shows a ChangePasswordView as the whole screen and closes through onSuccess.
 */
package com.lorriro.ui.settings

import android.os.Bundle
import app.base.ToolbarActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.lorriro.feature.settings.security.layout.ChangePasswordView
import component.ComponentProvider

/**
 * Changes the user's password in a [ChangePasswordView]; closes once the change succeeded.
 */
class ChangePasswordActivity : ToolbarActivity() {

    override val pageLabel: String = ""

    override fun injectComponent(component: AppComponent) {
        component as AppComponentImpl
        modelManager = component.trackerProvider.get()
        // Unlike its sibling screens, this one gets the lazy analytics value from
        // ComponentProvider.of.
        managerAnalytics = ComponentProvider.of(component.managerAnalyticsProvider)
        loginManager = component.userSessionManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ChangePasswordView(this, null, 0))
    }

    fun onSuccess() {
        // Ends the activity with the default result, because no result is set here.
        finish()
    }
}
