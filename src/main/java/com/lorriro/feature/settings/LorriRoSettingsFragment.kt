/*
 * Builds the settings list from R.xml.preference, wires click listeners to its rows, and enables
 * rows from remote config and debug settings. inject must run before setupPreferences and
 * onViewCreated, because both read remoteConfig. Every helper finds its row by key on the
 * preference screen and does nothing when that key is absent.
 */
package com.lorriro.feature.settings

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.callback2.DispatchingListener
import app.config.RemoteConfigReader
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.preferences.BasePreferenceFragment
import app.ui.arrows.ItemDividerDecoration
import com.cigna.bodyandmind.R
import com.lorriro.ui.settings.preference.LorriroPreference
import dagger.internal.DoubleCheck

class LorriRoSettingsFragment : BasePreferenceFragment() {

    lateinit var remoteConfig: RemoteConfigReader

    override val screenLabel: String by lazy {
        var label = getString(R.string.settings)
        for (part in ArrayList<String>()) {
            label = "$label/$part"
        }
        label
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            val divider = ContextCompat.getColor(it, R.color.divider)
            // Draws a one-unit divider between rows in the divider color; this is skipped when the
            // fragment has no context.
            val itemDecoration = ItemDividerDecoration(1, 0, 0, divider)
            listView.addItemDecoration(itemDecoration)
        }

        // setPreferenceChecked sets isEnabled, so these rows are enabled or disabled: labs follows
        // remote config, and both the debug and service-device rows follow the debug settings
        // flag.
        setPreferenceChecked("pref_labs", remoteConfig.isLabsEnabled)
        setPreferenceChecked("pref_debug", debugSettings.enabled)
        setPreferenceChecked("pref_service_device", debugSettings.enabled)
    }

    override fun inject(component: AppComponent) {
        // The cast expects the concrete component; any other AppComponent throws
        // ClassCastException.
        val impl = component as AppComponentImpl

        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        impl.retrofitHelperProvider.get()
        remoteConfig = impl.remoteConfigReader()
    }

    private fun setupPreferenceListener(key: String) {
        val preference: LorriroPreference? = preferenceScreen?.findPreference(key)
        if (preference != null) {
            // Each wired row gets its own DispatchingListener built with this fragment, so every
            // click is routed back here.
            preference.onPreferenceClickListener =
                DispatchingListener(this)
        }
    }

    override fun setupPreferences() {
        setupPreferenceListener("pref_account")
        setupPreferenceListener("pref_password")
        setupPreferenceListener("pref_notifications")
        setupPreferenceListener("pref_licences")
        setupPreferenceListener("pref_labs")

        // The password row reads "privacy" when the profile is disabled, and "security and
        // privacy" otherwise.
        if (remoteConfig.isProfileDisabled) {
            getString(R.string.privacy)
                .let { setPreferenceSummary("pref_password", it) }
        } else {
            getString(R.string.security_privacy)
                .let { setPreferenceSummary("pref_password", it) }
        }
    }

    override fun loadPreferencesXml() {
        addPreferencesFromResource(R.xml.preference)
    }

    private fun setPreferenceSummary(preferenceKey: String, summary: String) {
        val preference: LorriroPreference? = preferenceScreen?.findPreference(preferenceKey)
        // The text goes into the row's title view, not its summary. Nothing happens when the
        // preference or its title view is missing, for example before the row is bound.
        preference
            ?.titleView
            ?.text = summary
    }

    private fun setPreferenceChecked(preferenceKey: String, checked: Boolean) {
        val preference: LorriroPreference? = preferenceScreen?.findPreference(preferenceKey)
        // Changes only isEnabled; a missing key is a no-op.
        preference?.isEnabled = checked
    }

}
