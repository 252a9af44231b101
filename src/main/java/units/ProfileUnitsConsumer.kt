package units

import app.units.ProfileUnitsPresenter
import com.lorriro.rest.ResponseException
import io.reactivex.functions.Consumer

/**
 * Shows the failure of the account settings call on the screen.
 */
class ProfileUnitsConsumer(private val presenter: ProfileUnitsPresenter, private val kind: Int) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.view?.setLoading(false)
        presenter.view?.showError(ResponseException(error))
    }
}
