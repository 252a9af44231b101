package app.settings2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.analytics.TrackingHelper
import app.callback2.DispatchingListener
import app.di.RxSchedulerFactory
import app.dialogs.ActionDialogs
import app.hba1c.showErrorSnackbar
import app.inject.AppComponentImpl
import app.logging.Logger2
import app.units.ProfileUnitsPresenter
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

class SettingsFragment : androidx.preference.b_2(), Preference.c_2, ProfileUnitsPresenter.ProfileUnitsView {
    lateinit var presenter: ProfileUnitsPresenter

    var screen: PreferenceScreen? = null
    var chevronPreference: LorriroPreferenceChevron? = null
    var heightPreference: DropDownPreference? = null
    var weightPreference: DropDownPreference? = null
    var distancePreference: DropDownPreference? = null

    override fun s5(savedInstanceState: Bundle?) {
        L = true
        // presenter is lateinit. Anything reaching it before this assignment throws
        // UninitializedPropertyAccessException, including P via setUnits.
        presenter = ProfileUnitsPresenter(
            nk.a_2.a(),
            RxSchedulerFactory.providePinner(),
            (LorriroApp.g.f as AppComponentImpl).repositoryProvider.get(),
            (LorriroApp.g.f as AppComponentImpl).createYeManager(),
            (LorriroApp.g.f as AppComponentImpl).createVgHelper(),
            (LorriroApp.g.f as AppComponentImpl).managerAnalyticsProvider.get()
        )

        b6(true)
        m6(null)

        // Attached last, once the presenter exists and setup calls have run.
        presenter.attachView(this)
    }

    override fun l6(savedInstanceState: Bundle?, name: String?) {
        // Fails fast when the preference manager does not exist yet.
        val preferenceManager = f0 ?: throw RuntimeException("This should be called after super.onCreate.")
        val inflatedScreen = preferenceManager.d(b5(), R.xml.preference_accounts, f0.g)
        if (f0.e(inflatedScreen)) {
            h0 = true
            if (i0 && !k0.hasMessages(1)) {
                k0.obtainMessage(1).sendToTarget()
            }
        }
        screen = A1(k5(R.string.accounts_preference_key)) as PreferenceScreen?

        heightPreference = (A1(k5(R.string.height_preference_key)) as DropDownPreference?)
            ?.also { it.j = this@SettingsFragment }
        weightPreference = (A1(k5(R.string.weight_preference_key)) as DropDownPreference?)
            ?.also { it.j = this@SettingsFragment }
        distancePreference = (A1(k5(R.string.distance_preference_key)) as DropDownPreference?)
            ?.also { it.j = this@SettingsFragment }

        chevronPreference = A1(k5(R.string.chevron_preference_key)) as LorriroPreferenceChevron?

        showUnitPreferences()
    }

    override fun w5(menu: Menu, inflater: MenuInflater) {
        super.w5(menu, inflater)
        inflater.inflate(R.menu.menu_settings_account, menu)
    }

    /**
     * Returns true once the close account dialog is shown. Other items go to super.
     */
    override fun D5(item: MenuItem) = if (item.itemId == R.id.menu_close_account) {
        ActionDialogs.showConfirmDialog(b5(), k5(R.string.dialog_close_account_message), true, DispatchingListener(this))
        true
    } else {
        super.D5(item)
    }

    /**
     * Returns true for keys handled here, even when nothing happened. Unknown keys return false.
     */
    override fun x3(preference: Preference) = when (preference.q) {
        k5(R.string.chevron_preference_key) -> {
            val chevron = chevronPreference
            //We can only refresh if the list is not loading data for a transition
            if (chevron != null && !chevron.loading) {
                // chevronDown true sends the three unit rows through f0 and sets it false. False
                // goes back through showUnitPreferences, which sets it true.
                if (chevron.chevronDown) {
                    screen?.f0(heightPreference)
                    screen?.f0(weightPreference)
                    screen?.f0(distancePreference)
                    chevron.run {
                        refresh()
                        chevronDown = false
                    }

                    // Screen tracking fires only on this branch, not when the rows come back.
                    val screenName = ScreenNames.Settings.DATA_PREFERENCE.property
                    Logger2.logInfo(TrackingHelper.trackScreen(UAirship.l().f, screenName, "tracked: ", screenName))
                } else {
                    showUnitPreferences()
                }
            }
            true
        }

        k5(R.string.export_data_preference_key) -> {
            presenter.exportData()
            true
        }

        k5(R.string.logout_preference_key) -> {
            // Without Z4() no dialog appears, yet the click is still reported handled.
            Z4()?.let {
                ActionDialogs.showConfirmDialog(b5(), k5(R.string.logout_dialog_message), true, DispatchingListener(it))
            }
            true
        }

        else -> false
    }

    /**
     * With no screen the rows are skipped, but the chevron is still refreshed and marked down.
     */
    fun showUnitPreferences() {
        screen?.run {
            j0(heightPreference)
            j0(weightPreference)
            j0(distancePreference)
        }
        chevronPreference?.run {
            refresh()
            chevronDown = true
        }
    }

    /**
     * Always returns true. A null or non-String value throws on the cast.
     */
    override fun P(preference: Preference?, o: Any?) = true.also {
        val value = (o as String)

        when (preference) {
            heightPreference -> {
                heightPreference?.run {
                    a0(value)
                    i0(value)
                }

                // A value matching no unit string still updates the row but reaches no presenter
                // call. Comparison uses the localized strings.
                when (value) {
                    k5(R.string.feet_unit) -> {
                        presenter.selectHeight(HeightUnits.FT)
                    }
                    k5(R.string.cm_unit) -> {
                        presenter.selectHeight(HeightUnits.CM)
                    }
                }

            }
            weightPreference -> {
                weightPreference?.run {
                    a0(value)
                    i0(value)
                }

                when (value) {
                    k5(R.string.kilogram_unit) -> {
                        presenter.selectWeight(WeightUnits.KG)
                    }
                    k5(R.string.pound_unit) -> {
                        presenter.selectWeight(WeightUnits.LB)
                    }
                    k5(R.string.stone_unit) -> {
                        presenter.selectWeight(WeightUnits.ST)
                    }
                }
            }
            distancePreference -> {
                distancePreference?.run {
                    a0(value)
                    i0(value)
                }

                when (value) {
                    k5(R.string.kilometer_unit) -> {
                        presenter.selectDistance(DistanceUnits.KM)
                    }
                    k5(R.string.mile_unit) -> {
                        presenter.selectDistance(DistanceUnits.MI)
                    }
                }
            }
        }

    }

    override fun navigateToLogout() {
        i6(LogoutActivity.createIntent(V5(), false))
    }

    override fun closeScreen() {
        T5().finish()
    }

    override fun setUnits(heightUnits: HeightUnits, weightUnits: WeightUnits, distanceUnits: DistanceUnits) {
        // Runs through P, so every unit received here is sent back to the presenter's select
        // methods.
        P(heightPreference, when(heightUnits) { HeightUnits.FT -> k5(R.string.feet_unit) ; HeightUnits.CM -> k5(R.string.cm_unit) })
        P(weightPreference, when(weightUnits) { WeightUnits.ST -> k5(R.string.stone_unit) ; WeightUnits.KG -> k5(R.string.kilogram_unit) ; WeightUnits.LB -> k5(R.string.pound_unit) })
        P(distancePreference, when(distanceUnits) { DistanceUnits.KM -> k5(R.string.kilometer_unit) ; DistanceUnits.MI -> k5(R.string.mile_unit) })
    }

    /**
     * loading gates chevron taps in x3, and it is set after refresh().
     */
    override fun setLoading(isLoading: Boolean) {
        chevronPreference?.run {
            refresh()
            loading = isLoading
        }
    }

    override fun showError(responseException: ResponseException) {
        Z4()?.let { showErrorSnackbar(it, responseException) }
    }

    override fun showExportSuccess() = ActionDialogs.showInfoDialog(b5(), k5(R.string.export_data_success_message), null)

    override fun y5() {
        // Detached on this callback, so presenter calls back to the view stop after it.
        presenter.detachView()
        L = true
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
