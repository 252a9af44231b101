package app.ui

import com.lorriro.rest.model.challenges.Competition
import io.reactivex.functions.Consumer

/**
 * Clicks on the challenge screen (CallbackDispatcher 1): kind 0 (view trackers) and 1 (connect a
 * tracker) open the tracker list with the challenge's tracker, kind 2 (join) opens the team
 * selection.
 */
class ChallengeDetailCallback(
    private val view: ChallengePresenter.ChallengeView2,
    private val competition: Competition,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            2 -> view.showInvite(competition)
            else -> view.showMembers(ArrayList<String>().apply {
                competition.tracker?.takeIf { it.isNotEmpty() }?.let { add(it) }
            })
        }
    }
}
