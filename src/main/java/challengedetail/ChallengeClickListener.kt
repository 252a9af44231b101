package challengedetail

import android.view.View
import com.lorriro.feature.challenge.detail.ChallengeFragment
import io.reactivex.subjects.PublishSubject
import signals.emitSignal

/**
 * The connect-tracker prompts of the challenge screen: kind 0 (panel button) and 2 (snackbar
 * action) send a connect-tracker click, kind 1 (panel close button) hides the prompts.
 */
class ChallengeClickListener(private val fragment: ChallengeFragment, private val kind: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            1 -> fragment.hideConnectTrackerPrompts(true)
            else -> (fragment.observeConnectTrackerClicks() as PublishSubject<Any>).emitSignal()
        }
    }
}
