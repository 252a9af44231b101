package app.callbacks

import app.logging.Logger2
import com.lorriro.rest.ResponseException

class InitSubscriber(val view: InitPresenter.InitView) : cl.a_2<Boolean>() {
    override fun a() {}

    override fun b(e: Throwable) {
        // Logged before the view sees it, so the error is recorded even if showError fails.
        Logger2.logError(e, "Error loading init data")
        view.showError(ResponseException(e))
    }

    /**
     * A false result becomes a generic error with no underlying throwable. It is neither logged
     * here nor in b.
     */
    override fun d(t: Boolean) = if (t) view.onInitialized() else view.showError(ResponseException("Error loading init data"))
}
