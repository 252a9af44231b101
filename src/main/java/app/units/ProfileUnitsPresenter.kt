/*
 * Presenter for the units section of the account settings and for data export. Attaching a view
 * loads the user's units, stores them as both loaded and selected, and shows them. The select
 * methods each replace one unit in selectedUnits, and pendingUnits stays set only while the choice
 * differs from what was loaded. save hands onboarding units to UnitsRepository. The load and
 * export requests are bound to the lifecycle, run on subscribeScheduler and deliver results on
 * observeScheduler.
 */
package app.units

import app.di.UserService
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.units.DistanceUnits
import com.lorriro.rest.model.me.units.HeightUnits
import com.lorriro.rest.model.me.units.UserAccountUnits
import com.lorriro.rest.model.me.units.WeightUnits
import io.reactivex.Scheduler

/**
 * The measurement units of the account settings: loads the user's units and keeps the ones the
 * user picks until they are saved.
 */
class ProfileUnitsPresenter(
    @JvmField val observeScheduler: Scheduler,
    @JvmField val subscribeScheduler: Scheduler,
    @JvmField val userService: UserService,
    @JvmField val unitsRepository: UnitsRepository,
    @JvmField val preferencesStore: UnitsPreferences,
    @JvmField val analytics: ManagerAnalytics
) : BasePresenter<ProfileUnitsPresenter.ProfileUnitsView>() {

    /**
     * Builds its own UnitsRepository from the same userService. Its parameter order differs from
     * the primary constructor's.
     */
    constructor(observeScheduler: Scheduler, subscribeScheduler: Scheduler, userService: UserService,
                analytics: ManagerAnalytics, preferencesStore: UnitsPreferences) :
        this(observeScheduler, subscribeScheduler, userService, UnitsRepository(userService), preferencesStore, analytics)

    /** The units as loaded, then as picked. */
    @JvmField
    var selectedUnits: UserAccountUnits? = null

    /** Picked units that differ from the loaded ones. */
    @JvmField
    var pendingUnits: UserAccountUnits? = null

    /**
     * The units as last loaded from the server, which is the baseline that pendingUnits is
     * compared against.
     */
    private var loadedUnits: UserAccountUnits? = null

    /** Closes the account once the user confirms it (DispatchingListener kind 24). */
    @JvmField
    val userSettingsRepository = AccountClosing(userService)

    interface ProfileUnitsView {
        fun navigateToLogout()

        fun closeScreen()

        fun setUnits(heightUnits: HeightUnits, weightUnits: WeightUnits, distanceUnits: DistanceUnits)

        fun setLoading(isLoading: Boolean)

        fun showError(responseException: ResponseException)

        fun showExportSuccess()
    }

    override fun attachView(view: ProfileUnitsView) {
        super.attachView(view)
        // The loading indicator shows before the request starts and is cleared on both success and
        // error.
        view.setLoading(true)
        bindLifecycle(userService.getUnits()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ units ->
                loadedUnits = units
                selectedUnits = units
                this.view?.setLoading(false)
                this.view?.setUnits(units.heightUnit, units.weightUnit, units.distanceUnit)
            }, { error ->
                this.view?.setLoading(false)
                this.view?.showError(ResponseException(error))
            }))
    }

    fun selectHeight(unit: HeightUnits) = select { it.copy(heightUnit = unit) }

    fun selectWeight(unit: WeightUnits) = select { it.copy(weightUnit = unit) }

    fun selectDistance(unit: DistanceUnits) = select { it.copy(distanceUnit = unit) }

    private fun select(change: (UserAccountUnits) -> UserAccountUnits) {
        // Until the units have loaded there is nothing to change, so picks made before then are
        // ignored.
        val current = selectedUnits ?: return
        val picked = change(current)
        selectedUnits = picked
        // pendingUnits goes back to null whenever the pick equals loadedUnits, so switching a unit
        // away and back again leaves nothing pending.
        pendingUnits = if (picked != loadedUnits) picked else null
    }

    /**
     * The onboarding's units go straight to the server.
     */
    fun save(units: UserAccountUnits) {
        // Fire-and-forget: the repository subscribes by itself and only logs a failure, so this
        // presenter never sees the result.
        unitsRepository.save(units)
    }

    fun exportData() {
        view?.setLoading(true)
        bindLifecycle(userService.exportData()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({
                view?.setLoading(false)
                view?.showExportSuccess()
            }, { error ->
                view?.setLoading(false)
                view?.showError(ResponseException(error))
            }))
    }
}
