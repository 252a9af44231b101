/*
 * A presenter whose view can be told to finish; it exposes a TrackerConnectionPreferences instance
 * as presenter.
 */
package onboarding

import app.mvp.BasePresenter
import app.tracker.TrackerConnectionPreferences

class FinishablePresenter(val presenter: TrackerConnectionPreferences) :
    BasePresenter<FinishablePresenter.Finishable>() {

    interface Finishable {
        fun finish()
    }

}
