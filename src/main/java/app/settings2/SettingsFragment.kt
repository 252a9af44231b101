/*
 * Shows the account settings screen and acts as the units view of a ProfileUnitsPresenter.
 * Preferences are found in onCreatePreferences. The presenter is built and attached in
 * onActivityCreated and detached in onDestroy, so any preference callback that reaches it depends
 * on onActivityCreated having run. Unit choices take one path both ways: a user pick and setUnits
 * from the presenter both go through onPreferenceChange, which updates the drop-down and calls the
 * matching select method. A chevron row collapses and expands the three unit rows, and menu and
 * list clicks start account closing, data export or logout.
 */
package app.settings2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import app.analytics.TrackingHelper
import app.callback2.DispatchingListener
import app.di.RxSchedulerFactory
import dialogs.ActionDialogs
import app.hba1c.ActivityUiKt.showErrorSnackbar
import app.inject.AppComponentImpl
import logging.Logger2
import app.units.ProfileUnitsPresenter
import app.units.UnitsPreferences
import app.units.UnitsRepository
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.units.DistanceUnits
import com.lorriro.rest.model.me.units.HeightUnits
import com.lorriro.rest.model.me.units.WeightUnits
import com.lorriro.ui.init.LogoutActivity
import com.lorriro.ui.settings.preference.LorriroPreferenceChevron
import com.urbanairship.UAirship

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener, ProfileUnitsPresenter.ProfileUnitsView {
    lateinit var presenter: ProfileUnitsPresenter

    /**
     * All of these are nullable because a key missing from the XML leaves them null, and later
     * calls skip them through safe calls.
     */
    var screen: PreferenceScreen? = null
    var chevronPreference: LorriroPreferenceChevron? = null
    var heightPreference: DropDownPreference? = null
    var weightPreference: DropDownPreference? = null
    var distancePreference: DropDownPreference? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // presenter is lateinit. Anything reaching it before this assignment throws
        // UninitializedPropertyAccessException, including onPreferenceChange via setUnits.
        if (this::presenter.isInitialized) presenter.detachView()
        // Every dependency backed by the app component comes through a cast to AppComponentImpl,
        // and the repository provider is read twice, once directly and once for UnitsRepository.
        presenter = ProfileUnitsPresenter(
            AndroidSchedulers.mainThread(),
            RxSchedulerFactory.providePinner(),
            (LorriroApp.instance.appComponent as AppComponentImpl).repositoryProvider.get(),
            UnitsRepository((LorriroApp.instance.appComponent as AppComponentImpl).repositoryProvider.get()),
            UnitsPreferences(requireContext()),
            (LorriroApp.instance.appComponent as AppComponentImpl).managerAnalyticsProvider.get()
        )

        setHasOptionsMenu(true)
        setDivider(null)

        presenter.attachView(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, name: String?) {
        addPreferencesFromResource(R.xml.preference_accounts)
        // The root group that the unit rows are added to and removed from when the chevron
        // toggles.
        screen = findPreference(getString(R.string.accounts_preference_key)) as PreferenceScreen?

        heightPreference = (findPreference(getString(R.string.height_preference_key)) as DropDownPreference?)
            ?.also { it.onPreferenceChangeListener = this@SettingsFragment }
        weightPreference = (findPreference(getString(R.string.weight_preference_key)) as DropDownPreference?)
            ?.also { it.onPreferenceChangeListener = this@SettingsFragment }
        distancePreference = (findPreference(getString(R.string.distance_preference_key)) as DropDownPreference?)
            ?.also { it.onPreferenceChangeListener = this@SettingsFragment }

        // The chevron's chevronDown and loading flags drive the branch in onPreferenceTreeClick.
        chevronPreference = findPreference(getString(R.string.chevron_preference_key)) as LorriroPreferenceChevron?

        showUnitPreferences()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings_account, menu)
    }

    /**
     * Only the close-account item is handled here, and the confirm dialog reports back through a
     * DispatchingListener bound to this fragment. Other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.menu_close_account) {
        ActionDialogs.showConfirmDialog(requireContext(), getString(R.string.dialog_close_account_message), true, DispatchingListener(this))
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * Returns true for the four handled keys, even when nothing visible happens, and false for any
     * other key, so default handling applies to those.
     */
    override fun onPreferenceTreeClick(preference: Preference) = when (preference.key) {
        getString(R.string.chevron_preference_key) -> {
            // A local copy gives a stable, smart-cast value for the null and loading checks.
            val chevron = chevronPreference
            //We can only refresh if the list is not loading data for a transition
            if (chevron != null && !chevron.loading) {
                // chevronDown true removes the three unit rows and sets it false. False
                // goes back through showUnitPreferences, which sets it true.
                if (chevron.chevronDown) {
                    screen?.removePreference(heightPreference)
                    screen?.removePreference(weightPreference)
                    screen?.removePreference(distancePreference)
                    chevron.run {
                        refresh()
                        chevronDown = false
                    }

                    val screenName = ScreenNames.Settings.DATA_PREFERENCE.property
                    // The data preference screen name is tracked on the shared UAirship analytics,
                    // and the resulting message is logged at info level.
                    Logger2.logInfo(TrackingHelper.trackAndConcat(UAirship.shared().analytics, screenName, "tracked: ", screenName))
                } else {
                    showUnitPreferences()
                }
            }
            true
        }

        getString(R.string.export_data_preference_key) -> {
            // Export is handed to the presenter, and the click is reported as handled straight
            // away.
            presenter.exportData()
            true
        }

        getString(R.string.logout_preference_key) -> {
            // Without an activity no dialog appears, yet the click is still reported handled.
            activity?.let {
                // The logout listener is bound to the activity, while close-account binds to this
                // fragment.
                ActionDialogs.showConfirmDialog(requireContext(), getString(R.string.logout_dialog_message), true, DispatchingListener(it))
            }
            true
        }

        else -> false
    }

    /**
     * Re-adds the three unit rows, then refreshes the chevron and sets chevronDown to true. The
     * next chevron tap reads that flag to collapse the rows.
     */
    fun showUnitPreferences() {
        screen?.run {
            addPreference(heightPreference)
            addPreference(weightPreference)
            addPreference(distancePreference)
        }
        chevronPreference?.run {
            refresh()
            chevronDown = true
        }
    }

    /**
     * Always returns true, so the framework accepts every new value. o must be a String, and a
     * string that matches no unit resource updates the row without calling any select method.
     */
    override fun onPreferenceChange(preference: Preference?, o: Any?) = true.also {
        val value = (o as String)

        // preference is matched by equality against the stored rows, so null or any other
        // preference does nothing.
        when (preference) {
            heightPreference -> {
                heightPreference?.run {
                    // The value and summary are set here so that the setUnits path, which bypasses
                    // the framework, also updates the visible row.
                    setValue(value)
                    summary = value
                }

                // For example, a value equal to the cm_unit string calls
                // selectHeight(HeightUnits.CM).
                when (value) {
                    getString(R.string.feet_unit) -> {
                        presenter.selectHeight(HeightUnits.FT)
                    }
                    getString(R.string.cm_unit) -> {
                        presenter.selectHeight(HeightUnits.CM)
                    }
                }

            }
            weightPreference -> {
                weightPreference?.run {
                    setValue(value)
                    summary = value
                }

                when (value) {
                    getString(R.string.kilogram_unit) -> {
                        presenter.selectWeight(WeightUnits.KG)
                    }
                    getString(R.string.pound_unit) -> {
                        presenter.selectWeight(WeightUnits.LB)
                    }
                    getString(R.string.stone_unit) -> {
                        presenter.selectWeight(WeightUnits.ST)
                    }
                }
            }
            distancePreference -> {
                distancePreference?.run {
                    setValue(value)
                    summary = value
                }

                when (value) {
                    getString(R.string.kilometer_unit) -> {
                        presenter.selectDistance(DistanceUnits.KM)
                    }
                    getString(R.string.mile_unit) -> {
                        presenter.selectDistance(DistanceUnits.MI)
                    }
                }
            }
        }

    }

    override fun navigateToLogout() {
        startActivity(LogoutActivity.createIntent(requireContext(), false))
    }

    override fun closeScreen() {
        // Finishing the host activity ends this screen together with every fragment in it.
        requireActivity().finish()
    }

    override fun setUnits(heightUnits: HeightUnits, weightUnits: WeightUnits, distanceUnits: DistanceUnits) {
        // Runs through onPreferenceChange, so every unit received here is sent back to the presenter's select
        // methods.
        onPreferenceChange(heightPreference, when(heightUnits) { HeightUnits.FT -> getString(R.string.feet_unit) ; HeightUnits.CM -> getString(R.string.cm_unit) })
        onPreferenceChange(weightPreference, when(weightUnits) { WeightUnits.ST -> getString(R.string.stone_unit) ; WeightUnits.KG -> getString(R.string.kilogram_unit) ; WeightUnits.LB -> getString(R.string.pound_unit) })
        onPreferenceChange(distancePreference, when(distanceUnits) { DistanceUnits.KM -> getString(R.string.kilometer_unit) ; DistanceUnits.MI -> getString(R.string.mile_unit) })
    }

    /**
     * loading gates chevron taps in onPreferenceTreeClick, and it is set after refresh().
     */
    override fun setLoading(isLoading: Boolean) {
        chevronPreference?.run {
            refresh()
            loading = isLoading
        }
    }

    override fun showError(responseException: ResponseException) {
        // With no attached activity, the error is not shown.
        activity?.let { showErrorSnackbar(it, responseException) }
    }

    /**
     * The info dialog is shown with a null listener, so closing it triggers nothing here.
     */
    override fun showExportSuccess() = ActionDialogs.showInfoDialog(requireContext(), getString(R.string.export_data_success_message), null)

    override fun onDestroy() {
        super.onDestroy()
        // This detach pairs with attachView in onActivityCreated.
        presenter.detachView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
