/*
 * Shows the signed-in user's profile as a preference screen and collects edits until saveChanges
 * sends them. UserProfilePresenter is created on attach, attached in onCreatePreferences and then
 * asked to load the profile. Its View2 callbacks fill both the row summaries and the fields the
 * save request is built from. The change listeners on the text and gender rows write into those
 * same fields, so a save sends each value as it was last loaded or edited. Journey details go
 * through the journey details category, whose presenter saves its own changes and supplies the
 * motivation.
 */
package app.profile

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.base.BaseActivity
import app.callback2.DispatchingListener
import app.hba1c.showViewError
import app.inject.AppComponentImpl
import app.rx.UiScheduler
import app.viewstate.DataHolder
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.settings.profile.details.JourneyDetailsPreferenceCategory
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.Gender
import com.lorriro.rest.model.me.UserHeight
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.me.units.HeightUnits
import com.lorriro.rest.model.me.units.UserAccountUnits
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDate
import settings.Callback
import wrappers.ActivityLogSerializer

/**
 * The profile editor: shows the loaded profile as preferences and keeps the edits until they are
 * saved. The preference to scroll to comes in the argument "args_preference_key".
 */
class ProfileDetailsFragment : PreferenceFragmentCompat(), UserProfilePresenter.View2 {

    /** The edited height. */
    class EditedHeight {
        /**
         * Null until a profile or height is shown; it is sent in centimetres.
         */
        var heightInCm: Float? = null
    }

    lateinit var presenter: UserProfilePresenter
    var originalProfile: UserProfile? = null
    /**
     * These hold the edited values: a presenter show call or a row's change listener sets each
     * one, and saveChanges sends them.
     */
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var displayName: String? = null
    var gender: Gender? = null
    var birthday: LocalDate? = null
    val height = EditedHeight()
    var pendingAvatar: Uri? = null
    var journeyDetailsCategory: JourneyDetailsPreferenceCategory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is built here because onAttach comes before onCreatePreferences, which
        // uses it; the units holder gets a private preferences file named "profile_units".
        val component = LorriroApp.appComponent as AppComponentImpl
        presenter = UserProfilePresenter(
            component.repositoryProvider.get(),
            component.userSessionManager(),
            component.preferencesProvider.get(),
            DataHolder(
                context.getSharedPreferences("profile_units", Context.MODE_PRIVATE),
                component.retrofitHelperProvider.get(),
                UserAccountUnits::class,
                "units"
            ),
            Schedulers.io(),
            UiScheduler.get()
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_profile_details)
        journeyDetailsCategory = findPreference("pref_journey_details")
        findPreference<Preference>("pref_birthday")?.onPreferenceClickListener = DispatchingListener(this)
        // Returning true lets the preference keep the new value, after the field and summary have
        // been updated.
        findPreference<EditTextPreference>("pref_email")?.setOnPreferenceChangeListener { _, value ->
            email = value as String
            showEmail(email, true)
            true
        }
        findPreference<EditTextPreference>("pref_first_name")?.setOnPreferenceChangeListener { _, value ->
            firstName = value as String
            showFirstName(firstName)
            true
        }
        findPreference<EditTextPreference>("pref_last_name")?.setOnPreferenceChangeListener { _, value ->
            lastName = value as String
            showLastName(lastName)
            true
        }
        findPreference<EditTextPreference>("pref_display_name")?.setOnPreferenceChangeListener { _, value ->
            displayName = value as String
            showDisplayName(displayName)
            true
        }
        // The value goes through showGender, which both stores the gender and shows its entry
        // label, so it must be the name of a Gender constant.
        findPreference<ListPreference>("pref_gender")?.setOnPreferenceChangeListener { _, value ->
            showGender(Gender.valueOf(value as String))
            true
        }
        arguments?.getString("args_preference_key")?.let { scrollToPreference(it) }
        // The view is attached before loading so that loadProfile's showProgress and the later
        // callbacks reach this fragment.
        presenter.attachView(this)
        presenter.loadProfile()
    }

    override fun onDestroy() {
        // The presenter is detached only when it is attached, so a fragment destroyed before
        // onCreatePreferences ran is passed over.
        if (presenter.isAttached()) {
            presenter.detachView()
        }
        super.onDestroy()
    }

    /** The birthday opens a date picker; other preferences are left to their own handling. */
    fun onPreferenceClick(preference: Preference): Boolean {
        if (preference.key != "pref_birthday") {
            return false
        }
        // The picker opens on the current birthday, or today when none is set. Its months are
        // 0-based, so 15 March 1990 opens as month 2, and a picked month is raised by one before
        // showBirthday stores it.
        val date = birthday ?: LocalDate.now()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            showBirthday(LocalDate.of(year, month + 1, day))
        }, date.year, date.monthValue - 1, date.dayOfMonth).show()
        return true
    }

    /** Saves the pending journey details and the edited profile with the picked motivation; the screen closes once the profile is saved. */
    fun saveChanges() {
        // Journey details are saved first through the category's presenter; nothing is saved there
        // when the category or its presenter is absent.
        journeyDetailsCategory?.presenter?.saveChanges()
        // journeyFocus is null when no motivation was picked.
        presenter.updateProfile(UpdateUserProfileRequest().withDetails(email, firstName, lastName, displayName,
            gender, birthday, height.heightInCm).apply { journeyFocus = journeyDetailsCategory?.presenter?.motivation })
    }

    override fun showProgress() {
        // Disabling the whole screen blocks edits while a request runs.
        preferenceScreen?.isEnabled = false
    }

    override fun hideProgress() {
        preferenceScreen?.isEnabled = true
        // The host keeps its content hidden behind the progress bar until the profile is there.
        (activity as? BaseActivity)?.showContent(true)
    }

    override fun showSettingsError(callback: Callback) {
        // Only a callback of type ActivityLogSerializer that has an exception gets a resolution
        // started, with request code 1; in every other case nothing is shown.
        val activity = activity ?: return
        (callback as? ActivityLogSerializer)?.exception?.startResolutionForResult(activity, 1)
    }

    override fun showLocationError() {
        findPreference<Preference>("pref_location")?.summary = getString(R.string.onboarding_location_message)
    }

    override fun showLocationSaveError(error: Throwable) {
        showError(error)
    }

    override fun showError(error: Throwable) {
        // The error is wrapped in ResponseException for showViewError, and nothing is shown once
        // the view is gone.
        view?.showViewError(ResponseException(error))
    }

    override fun showMessage(messageResId: Int) {
        Toast.makeText(requireContext(), messageResId, Toast.LENGTH_SHORT).show()
    }

    override fun showUserProfile(userProfile: UserProfile) {
        originalProfile = userProfile
        // The edited height starts from the loaded profile's height.
        height.heightInCm = userProfile.height
        // The journey details open with the condition details the loaded profile holds.
        journeyDetailsCategory?.presenter?.profile = userProfile
    }

    override fun showGender(gender: Gender?) {
        this.gender = gender
        // The summary is the entry label whose value is the gender's name, and a null gender
        // clears it.
        findPreference<ListPreference>("pref_gender")?.let { it.summary = gender?.let { g -> it.entries[it.findIndexOfValue(g.name)] } }
    }

    override fun showAvatar(avatarUrl: String?, displayName: String?) {
        findPreference<Preference>("pref_avatar")?.summary = displayName
    }

    override fun showEmail(email: String?, allowChangeEmail: Boolean) {
        this.email = email
        findPreference<Preference>("pref_email")?.let {
            // A missing email shows a prompt text instead, and allowChangeEmail decides whether
            // the row can be edited.
            it.summary = email ?: getString(R.string.email_address_necessary)
            it.isEnabled = allowChangeEmail
        }
    }

    override fun showFirstName(firstName: String?) {
        this.firstName = firstName
        findPreference<Preference>("pref_first_name")?.summary = firstName
    }

    override fun showLastName(lastName: String?) {
        this.lastName = lastName
        findPreference<Preference>("pref_last_name")?.summary = lastName
    }

    override fun showDisplayName(displayName: String?) {
        this.displayName = displayName
        findPreference<Preference>("pref_display_name")?.summary = displayName
    }

    override fun showBirthday(birthday: LocalDate?) {
        this.birthday = birthday
        // The date is shown in ISO form, for example 1990-03-15.
        findPreference<Preference>("pref_birthday")?.summary = birthday?.toString()
    }

    override fun showLocation(location: String?) {
        findPreference<Preference>("pref_location")?.summary = location
    }

    override fun showHeight(heightUnits: HeightUnits, height: UserHeight) {
        this.height.heightInCm = height.height
        // The height is held in centimetres; feet are shown as feet and inches.
        val inches = Math.round(height.height / 2.54f)
        findPreference<Preference>("pref_height")?.summary =
            if (heightUnits == HeightUnits.FT) "${inches / 12}' ${inches % 12}\"" else "${Math.round(height.height)} cm"
    }

    /** Saved: the settings screen that opened the details (request 8765) refreshes its profile card on RESULT_OK. */
    override fun onProfileUpdated() {
        // The result is set before finishing so that it reaches the screen that opened this one.
        activity?.setResult(android.app.Activity.RESULT_OK)
        activity?.finish()
    }
}
