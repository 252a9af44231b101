package events

import com.lorriro.feature.challenge.detail.ChallengeFragment
import dialogs.ActionDialogs
import logging.Logger

/** OK in the challenge screen's leave dialog: the challenge is left. */
class DeleteConfirmListener(private val fragment: ChallengeFragment) : ActionDialogs.Listener {
    override fun onAction() {
        Logger.info("Leaving the challenge was confirmed")
        fragment.presenter.leaveCompetition()
    }
}
