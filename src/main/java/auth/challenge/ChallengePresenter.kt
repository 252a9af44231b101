/*
 * Declares a presenter that only holds a challenge service and two schedulers, plus the view
 * contract for loading, content, errors and finishing.
 */
package auth.challenge

import app.di.ChallengeService
import app.mvp.BasePresenter
import io.reactivex.Scheduler

class ChallengePresenter(val restClientChallenge: ChallengeService, val subscribeScheduler: Scheduler, val observeScheduler: Scheduler) : BasePresenter<ChallengePresenter.ChallengeView>() {
    interface ChallengeView {
        fun setLoading(isLoading: Boolean)
        fun showContent()
        fun finish()
        fun showError(message: String)
    }
}
