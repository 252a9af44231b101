package app.viewstate

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** Binds view_pending_joined_challenge: the countdown to the start of a joined challenge. */
class PendingJoinedChallengeBinder(
    val root: LinearLayout,
    val challengeDescription: TextView,
    val comeBackText: TextView,
    val countdownLabel: TextView,
    val countdownTime: TextView,
    val countdownTitle: TextView,
    val toolbar: Toolbar,
    val usersTracker: TextView,
    val usersTrackerContainer: LinearLayout
)
