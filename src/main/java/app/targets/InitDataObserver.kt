package app.targets

import app.log.Logger2
import cl.a_2

class InitDataObserver(@JvmField val view: PotentialTargetPresenter.PotentialTargetView) : a_2<Any>() {

    /**
     * A non-Boolean result throws ClassCastException. A false result shows the same error state as
     * a failure.
     */
    override fun d(success: Any ) {
        if (success as Boolean) view.onInitSuccess()
        else {
            view.setErrorVisible(true)
            view.setContentVisible(false)
            view.setLoading(false)
        }
    }

    override fun b(e: Throwable) {
        Logger2.e(e, "Error loading init data")
        view.setErrorVisible(true)
        view.setContentVisible(false)
        view.setLoading(false)
    }

    override fun a() {
    }
}
