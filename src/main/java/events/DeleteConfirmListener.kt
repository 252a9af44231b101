package events

import com.lorriro.feature.challenge.detail.ChallengeFragment
import dialogs.ActionDialogs
import logging.Logger

/**
 * OK in the challenge screen's delete dialog. The competitions API (app.api.ApiChallenge) has no
 * call that leaves a competition, so the choice is only logged.
 */
class DeleteConfirmListener(@Suppress("unused") private val fragment: ChallengeFragment) : ActionDialogs.Listener {
    override fun onAction() {
        Logger.info("Leaving the challenge was confirmed")
    }
}
