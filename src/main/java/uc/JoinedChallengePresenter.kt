/*
 * Presenter that holds a joined challenge's tracker info and countdown source for its view. The
 * View interface is what the screen implements, from the countdown in days, hours and minutes to
 * the tracker row.
 */
package uc

import app.mvp.BasePresenter
import app.ui.CountdownSource
import com.lorriro.rest.model.trackers.TrackersInfo
import io.reactivex.disposables.Disposable

/** Counts down to the start of a joined challenge and gives its tracker info. */
class JoinedChallengePresenter(
    val trackersInfo: TrackersInfo,
    val countdownSource: CountdownSource
) : BasePresenter<JoinedChallengePresenter.View>() {

    /**
     * Passes the disposable to the base class's bindLifecycle, so subscriptions made outside the
     * presenter are handed in here.
     */
    fun addDisposable(disposable: Disposable) = bindLifecycle(disposable)

    interface View {
        fun setChallengeDescription(description: String)
        fun setTrackerName(trackerName: String)
        fun setTrackerIcon(url: String?)
        fun hideTrackerContainer()
        fun setCountdown(days: Int, hours: Int, minutes: Int)
        fun setComeBackVisible(comeBackVisible: Boolean)
    }
}
