/*
 * Shows the profile details screen by hosting one ProfileDetailsFragment and intercepting the back
 * button to guard unsaved edits. The fragment is created and added on a fresh start, or found
 * again by its "Profile" tag after recreation, and the activity keeps that reference for the
 * back-press check and for forwarding activity results. On back, it compares the fragment's
 * current field values with the loaded profile and the journey category's change state. If
 * anything differs, a dialog that cannot be dismissed lets the user save or leave.
 */
package com.lorriro.feature.settings.profile.details

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base.ToolbarActivity
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ScreenNames
import com.urbanairship.UAirship
import component.ComponentProvider
import app.inject.AppComponent
import app.inject.AppComponentImpl
import logging.Logger
import app.profile.ProfileDetailsFragment

class ProfileDetailsActivity : ToolbarActivity() {

    /**
     * Replaced in onCreate by the added or restored fragment, so onBackPressed and
     * onActivityResult always talk to the fragment actually on screen.
     */
    private var fragment = ProfileDetailsFragment()

    private val screenLabel: String by lazy {
        var label = getString(R.string.profile)
        val args = arrayListOf<String>()
        for (arg in args) {
            label = label + "/" + arg
        }
        label
    }

    override val pageLabel: String
        get() {
            return screenLabel
        }

    override fun injectComponent(appComponent: AppComponent) {
        val appComponentImpl = appComponent as AppComponentImpl
        modelManager = appComponentImpl.trackerProvider.get()
        managerAnalytics = ComponentProvider.provide(appComponentImpl.managerAnalyticsProvider)
        loginManager = appComponentImpl.userSessionManager()
    }

    override fun onBackPressed() {
        val profileFragment = fragment
        var handled = false
        // With no profile loaded there is nothing to compare against, so back falls through to the
        // default behaviour.
        if (profileFragment.presenter.userProfile != null) {
            // Count unsaved edits against the loaded profile
            val original = profileFragment.originalProfile
            // Email adds one change unless it both matches the original and differs from the
            // placeholder text, so an unchanged email equal to the placeholder still counts as an
            // edit.
            var changeCount = if (profileFragment.email == original?.email &&
                profileFragment.email != profileFragment.getString(R.string.email_address_necessary)
            ) 0 else 1
            if (profileFragment.firstName != original?.firstName) changeCount++
            if (profileFragment.lastName != original?.lastName) changeCount++
            if (profileFragment.displayName != original?.displayName) changeCount++
            if (profileFragment.gender != original?.gender) changeCount++
            if (profileFragment.birthday != original?.birthday) changeCount++
            if (profileFragment.height.heightInCm != original?.height) changeCount++
            if (profileFragment.pendingAvatar != null) changeCount++
            val category = profileFragment.journeyDetailsCategory
            // A journey counts as modified if it changed or still has pending changes; a missing
            // category counts as unmodified.
            val journeyModified = if (category != null) {
                val changes = category.changes
                changes.hasJourneyChanged() || changes.hasPendingChanges
            } else {
                false
            }
            if (journeyModified) changeCount++

            if (changeCount != 0) {
                val activity = profileFragment.activity
                if (activity != null) {
                    val builder = AlertDialog.Builder(activity)
                    var message = profileFragment.getString(R.string.do_you_want_save_dialog_message)
                    val journeyCategory = profileFragment.journeyDetailsCategory
                    // Only a real journey change, not merely pending changes, swaps in the
                    // "important" title and the journey warning message.
                    if (journeyCategory != null && journeyCategory.changes.hasJourneyChanged()) {
                        builder.setTitle(profileFragment.getString(R.string.important))
                        message = profileFragment.getString(R.string.journey_change_dialog_message)
                    }
                    builder.setMessage(message)
                    builder.setPositiveButton(profileFragment.getString(R.string.ok)) { _, _ ->
                        profileFragment.saveChanges()
                    }
                    builder.setNegativeButton(profileFragment.getString(R.string.cancel)) { _, _ ->
                        activity.finish()
                    }
                    // Not cancelable, so the user must pick save or cancel; cancel finishes the
                    // activity and discards the edits.
                    builder.setCancelable(false)
                    builder.show()
                }
                // Set whenever edits exist, even if the fragment has no activity and no dialog is
                // shown, so back is consumed in that case too.
                handled = true
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_layout)
        setupActivity()
        supportActionBar?.title = pageLabel

        // The target preference key arrives as "args_target_preference" and is passed to the
        // fragment as "args_preference_key"; it may be null.
        if (savedInstanceState == null) {
            val args = intent.extras
            val prefKey: String? = args?.getString("args_target_preference")
            fragment = ProfileDetailsFragment()
            val fragmentArgs = Bundle()
            fragmentArgs.putString("args_preference_key", prefKey)
            fragment.arguments = fragmentArgs
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_holder, fragment, "Profile")
                .commit()
        } else {
            // After recreation the fragment manager has restored the fragment, so it is looked up
            // by the same tag used when adding it.
            fragment = supportFragmentManager.findFragmentByTag("Profile")
                    as ProfileDetailsFragment
        }
        val screenName = ScreenNames.Settings.USER_PROFILE.property
        UAirship.shared().analytics.trackScreen(screenName)
        Logger.debug("tracked: $screenName")
    }

    /** The condition details changed in MedicationActivity go to the journey details. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful journey-details results that carry data are passed to the fragment's
        // journey category.
        if (requestCode == JourneyDetailsPreferenceCategory.REQUEST_JOURNEY_DETAILS && resultCode == RESULT_OK && data != null) {
            fragment.journeyDetailsCategory?.onJourneyDetailsResult(data)
        }
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // Ignores the requested animations and always uses the fade in and fade out pair.
        super.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

}
