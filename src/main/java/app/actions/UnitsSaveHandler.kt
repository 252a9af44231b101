package app.actions

import app.units.ProfileUnitsPresenter
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.me.units.UserAccountUnits
import io.reactivex.functions.Action

/**
 * The picked units are saved: they are now the user's units, and the screen closes.
 */
class UnitsSaveHandler(private val presenter: ProfileUnitsPresenter, private val units: UserAccountUnits) : Action {
    override fun run() {
        presenter.pendingUnits = null
        presenter.selectedUnits = units
        presenter.analytics.trackLabelEvent(EventCategory.SETTINGS, EventAction.CLICK_SAVE, EventLabel.PROFILE)
        presenter.view?.closeScreen()
    }
}
