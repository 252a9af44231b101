/*
 * On any signal, reads the team and challenge id from the activity-scoped SharedChallengeViewModel
 * and asks the presenter to show that team's members. The result goes to showParticipants, or to
 * showEmptyState on error.
 */
package common

import app.challenge.ChallengePresenter
import app.challenge.SharedChallengeViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Consumer

/**
 * A refresh of the team screen: the team's members load again and are shown.
 */
class RefreshConsumer(
    private val fragment: Fragment,
    private val presenter: ChallengePresenter
) : Consumer<Any> {

    override fun accept(signal: Any) {
        val viewModel = ViewModelProvider(fragment.requireActivity())[SharedChallengeViewModel::class.java]
        // With no team or team id, the signal is ignored.
        val teamId = viewModel.team?.id?.toString() ?: return
        presenter.addDisposable(
            presenter.show(viewModel.challengeId, teamId)
                .subscribe({ presenter.view?.showParticipants(it) }, { presenter.view?.showEmptyState() })
        )
    }
}
