package app.viewstate

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorriro.feature.challenge.detail.startendtextview.StartEndTextView

/** Binds view_pending_active_challenge: the summary of a challenge not yet joined. */
class PendingChallengeBinder(
    val root: LinearLayout,
    val challengeDescription: TextView,
    val challengeImage: ImageView,
    val challengeParticipants: TextView,
    val challengeTypeText: TextView,
    val endDateText: StartEndTextView,
    val joinCompetitionButton: Button,
    val toolbar: Toolbar,
    val usersTracker: TextView
)
