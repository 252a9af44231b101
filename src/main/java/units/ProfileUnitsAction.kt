package units

import app.units.ProfileUnitsPresenter
import io.reactivex.functions.Consumer

/**
 * Takes the answer of the account settings call: the screen moves on to the logout.
 */
class ProfileUnitsAction(private val presenter: ProfileUnitsPresenter, private val kind: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        presenter.view?.navigateToLogout()
    }
}
