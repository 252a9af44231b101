package challengedetail

import com.google.android.material.snackbar.Snackbar
import com.lorriro.feature.challenge.detail.ChallengeFragment

/**
 * The no-tracker snackbar: swiped away, it takes the connect-tracker panel with it.
 */
class TrackerSnackbarCallback(private val fragment: ChallengeFragment) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (event == DISMISS_EVENT_SWIPE) {
            fragment.hideConnectTrackerPrompts(false)
        }
    }
}
