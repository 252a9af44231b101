package units

import app.units.ProfileUnitsPresenter
import io.reactivex.functions.Consumer

/**
 * The account is closed: the screen moves on to the logout.
 */
class ProfileUnitsAction(private val presenter: ProfileUnitsPresenter, private val kind: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        presenter.view?.navigateToLogout()
    }
}
