/*
 * Hosts the settings screen: once the entry point manager reports success, it sets the layout,
 * places the settings list and the profile card fragment in their containers, and records the
 * settings page label. Dependencies come from injectComponent, which must run before onCreate
 * reads entryPointManager. Intents whose data string contains "notification" forward to the
 * notification settings screen, both at creation and through onNewIntent. Back and the toolbar
 * home button share finishOrGoHome. A successful result for request 8765 refreshes the profile
 * card's presenter.
 */
package com.lorriro.feature.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.base.ToolbarActivity
import app.errors.ErrorDialogs
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.onboarding.ProfileCardFragment
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.main.MainActivity
import com.lorriro.managers.global.EntryPointManager
import com.lorriro.ui.settings.NotificationSettingsActivity
import dagger.internal.DoubleCheck

class LorriRoSettingsActivity : ToolbarActivity() {

    /**
     * Set only by injectComponent; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var entryPointManager: EntryPointManager

    private val screenLabel: String by lazy {
        var label = getString(R.string.settings)
        for (part in ArrayList<String>()) {
            label = "$label/$part"
        }
        label
    }

    override val pageLabel: String
        get() {
            return screenLabel
        }

    override fun injectComponent(component: AppComponent) {
        // The cast expects the concrete component, so any other AppComponent throws
        // ClassCastException here.
        val impl = component as AppComponentImpl

        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
        entryPointManager = impl.entryPointManager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request 8765 goes on; every other result stops after the
        // base handling.
        if (requestCode != 8765 ||
            resultCode != android.app.Activity.RESULT_OK) {
            return
        }
        // The profile card is looked for at the first two positions of the fragment list, and only
        // the first match gets its presenter refreshed.
        if (supportFragmentManager.fragments[0] is ProfileCardFragment) {
            (supportFragmentManager.fragments[0] as ProfileCardFragment).presenter.refresh()
        } else if (supportFragmentManager.fragments[1] is ProfileCardFragment) {
            (supportFragmentManager.fragments[1] as ProfileCardFragment).presenter.refresh()
        }
    }

    override fun onBackPressed() {
        finishOrGoHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout, fragments and page tracking are all set up inside this callback, so any
        // result other than SUCCESS shows only an error dialog and leaves no content view set.
        entryPointManager.start { result ->
            if (result != EntryPointManager.Result.SUCCESS) {
                ErrorDialogs.show(result, this)
            } else {
                // Runs before the layout is set, so a notification link opens its screen right
                // away; onNewIntent repeats this for intents delivered later.
                handleIntent(intent)
                setContentView(R.layout.activity_lorriro_settings)
                setupActivity()

                // Inserts the settings list and the profile card
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_settings, LorriRoSettingsFragment())
                    .commit()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_profile_card, ProfileCardFragment())
                    .commit()

                trackPageLabel(ScreenNames.Settings.SETTINGS.property)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishOrGoHome()
        }
        // The home item still reaches the base handler after finishOrGoHome.
        return super.onOptionsItemSelected(item)
    }

    private fun finishOrGoHome() {
        // As the task root, finishing alone would leave the app, so the main screen is started
        // first; otherwise finishing returns to the previous activity.
        if (isTaskRoot) {
            startActivity(MainActivity.newIntent(this, null))
            finish()
        } else {
            finish()
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // A null data string gives null here, which falls to else and does nothing; data
        // containing "notification" opens the notification settings.
        when(intent.dataString?.contains("notification")) {
            true -> startActivity(NotificationSettingsActivity.newIntent(this))
            else -> Unit
        }
    }

}
