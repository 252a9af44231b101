package app.callbacks

import logging.Logger2
import io.reactivex.observers.DisposableObserver
import com.lorriro.rest.ResponseException

class InitSubscriber(val view: InitPresenter.InitView) : DisposableObserver<Boolean>() {
    override fun onComplete() {}

    override fun onError(e: Throwable) {
        // Logged before the view sees it, so the error is recorded even if showError fails.
        Logger2.logError(e, "Error loading init data")
        view.showError(ResponseException(e))
    }

    /**
     * A false result becomes a generic error with no underlying throwable. It is neither logged
     * here nor in onError.
     */
    override fun onNext(t: Boolean) = if (t) view.onInitialized() else view.showError(ResponseException("Error loading init data"))
}
