/*
 * Presents a competition by asking the attached view to show it on both the team and the global
 * wall, together with the current team size. Reloading does exactly the same as selecting. When no
 * view is attached, both calls do nothing.
 */
package app.challenge.competition

import app.mvp.BasePresenter
import app.ui.CountdownSource
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.WallType
import io.reactivex.Observable

class CompetitionPresenter(
    val repository: CountdownSource
) : BasePresenter<CompetitionPresenter.View2>() {

    /**
     * Read on every selection and passed to the view unchanged. It stays 0 until a caller sets it.
     */
    var teamSize: Int = 0

    fun selectCompetition(competition: Competition) {
        view?.showCompetition(setOf(WallType.TEAM, WallType.GLOBAL), competition, teamSize)
    }

    /** Shows [competition] again, after something on its walls changed. */
    fun reloadCompetition(competition: Competition) = selectCompetition(competition)

    /**
     * The screen contract the presenter drives. Only showCompetition is called from this class.
     */
    interface View2 {
        fun showCompetition(showWallTypes: Set<WallType>, competition: Competition, teamSize: Int)
        fun showError(exception: ResponseException)
        fun getWallTypes(): Observable<WallType>
        fun showWallName(wallType: WallType, name: String)
        fun showCounts(timePoint_previous: Int, totalCount: Int, activeChallengeCount: Int)
        fun setChallengeDescription(description: String)
        fun setImage(url: List<Image>?)
        fun setTeamName(teamName: String)
    }
}
