/*
 * Drives the challenge wall screen. Loading or reloading a competition only asks the view to show
 * both the global and team walls, together with the stored wallCount. The view contract also
 * declares streams for wall type, loading and status, plus setters for title, images, rank, team,
 * date range and score.
 */
package app.challenge.wall

import app.mvp.BasePresenter
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.Team
import com.lorriro.rest.model.challenges.TeamScore
import com.lorriro.rest.model.challenges.WallType
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime

class WallPresenter : BasePresenter<WallPresenter.WallView>() {
    //Data
    var wallCount: Int = 0

    /** Loads the walls of [competition] again, after something on them changed. */
    fun reloadCompetition(competition: Competition) = loadWalls(competition)

    /**
     * The set sent is always {GLOBAL, TEAM}. wallCount is read as is; nothing in this class
     * changes it, so it stays 0 unless set from outside.
     */
    fun loadWalls(competition: Competition) {
        view?.showWalls(setOf(WallType.GLOBAL, WallType.TEAM), competition, wallCount)
    }

    interface WallView {
        fun wallTypeStream(): Observable<WallType>

        //Loading state
        fun setProgressText(progressText: String)

        fun observeLoading(): Observable<Any>

        fun observeStatus(): Observable<Any>

        //Competition
        fun setImage(images: MutableList<Image>)

        fun showTitle(title: String?)

        fun showRank(rank: Int)

        fun showTeam(competition: Competition?, team: Team)

        fun showCompetition(competition: Competition?)

        fun showDateRange(startDate: ZonedDateTime?, endDate: ZonedDateTime?)

        //Wall
        fun showWallTitle(type: WallType, subTitle: String)

        /**
         * The set's element type allows null entries; wallCount arrives unchanged from the
         * presenter.
         */
        fun showWalls(set: Set<WallType?>, competition: Competition?, wallCount: Int)

        //Score
        fun showScore(score: TeamScore, formatString: String)
    }
}
