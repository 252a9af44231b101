package wall

import com.lorriro.feature.challenge.detail.team.TeamChallengeView
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.WallType
import io.reactivex.functions.Consumer

/**
 * Clicks of a team challenge: 0 opens the team leaderboards, 1 the user's team, any other index
 * the post editor for the wall type clicked.
 */
class WallConsumer(
    private val view: TeamChallengeView,
    private val competition: Competition,
    private val index: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (index) {
            0 -> view.showCompetition(competition)
            1 -> competition.teamScore?.team?.let { view.showTeam(competition, it) }
            else -> view.showWallTitle(value as WallType, competition.id)
        }
    }
}
