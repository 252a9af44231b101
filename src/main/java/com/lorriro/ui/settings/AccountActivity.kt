/*
 * Hosts SettingsFragment under the toolbar. Back is intercepted while the fragment's presenter
 * holds picked units that are not saved yet.
 */
package com.lorriro.ui.settings

import android.os.Bundle
import app.base.ToolbarActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.settings2.DialogClickListener
import app.settings2.SettingsFragment
import androidx.appcompat.app.AlertDialog
import com.cigna.bodyandmind.R
import dagger.internal.DoubleCheck

/**
 * Hosts the account settings: units, data export, logout and closing the account.
 */
class AccountActivity : ToolbarActivity() {

    override val pageLabel: String
        get() = getString(R.string.account_settings)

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
        supportActionBar?.title = pageLabel
        if (savedInstanceState == null) {
            // A recreated activity gets its fragment back from the fragment manager, so the
            // fragment is only added on a fresh start.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_holder, SettingsFragment())
                .commit()
        }
        showContent(true)
    }

    /** Picked units not yet saved: the user saves them (kind 0) or keeps them on this device only (kind 1). */
    override fun onBackPressed() {
        val settings = supportFragmentManager.findFragmentById(R.id.fragment_holder) as? SettingsFragment
        // A missing fragment or no pending units both mean a normal back navigation.
        if (settings?.presenter?.pendingUnits == null) {
            super.onBackPressed()
            return
        }
        AlertDialog.Builder(this)
            .setMessage(R.string.do_you_want_save_dialog_message)
            .setPositiveButton(R.string.ok, DialogClickListener(settings, 0))
            .setNegativeButton(R.string.cancel, DialogClickListener(settings, 1))
            .setCancelable(false)
            .show()
    }
}
