/*
 * Turns the Boolean result of the initial load into view updates. True calls onInitSuccess. False
 * or an error shows the error state, hides the content and stops the loading indicator.
 */
package app.targets

import logging.Logger2
import io.reactivex.observers.DisposableObserver

class InitDataObserver(@JvmField val view: PotentialTargetPresenter.PotentialTargetView) : DisposableObserver<Any>() {

    override fun onNext(success: Any ) {
        // A non-Boolean item throws ClassCastException here.
        if (success as Boolean) view.onInitSuccess()
        else {
            view.setErrorVisible(true)
            view.setContentVisible(false)
            view.setLoading(false)
        }
    }

    override fun onError(e: Throwable) {
        Logger2.e(e, "Error loading init data")
        view.setErrorVisible(true)
        view.setContentVisible(false)
        view.setLoading(false)
    }

    override fun onComplete() {
    }
}
