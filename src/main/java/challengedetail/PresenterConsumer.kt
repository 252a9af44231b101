package challengedetail

import app.ui.ChallengePresenter
import io.reactivex.functions.Consumer
import logging.Logger

/**
 * The end of joining a challenge from its summary: kind 0 (joined) loads the challenge again into
 * the attached view, kind 1 logs the error.
 */
class PresenterConsumer(private val presenter: ChallengePresenter, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 0) {
            presenter.view?.let { presenter.loadChallenge(it, presenter.challengeId) }
        } else {
            Logger.e(value as Throwable, "Error joining challenge")
        }
    }
}
