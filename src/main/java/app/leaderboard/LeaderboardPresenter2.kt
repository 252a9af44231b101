/*
 * Declares a presenter built on BasePresenter and typed by its own view contract. It is given a
 * challenge service and separate IO and main schedulers.
 */
package app.leaderboard

import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.challenges.Team

import app.di.ChallengeService

import app.mvp.BasePresenter

import io.reactivex.Scheduler

class LeaderboardPresenter2(
        val restClientChallenge: ChallengeService,
        val ioScheduler: Scheduler,
        val mainScheduler: Scheduler
) : BasePresenter<LeaderboardPresenter2.LeaderboardView2>() {

    /**
     * Lets the presenter show entries, open a team's detail and close the screen.
     */
    interface LeaderboardView2 {
        fun showEntries(entries: List<LeaderBoardEntry>)
        fun showTeamDetail(competition: Competition, team: Team, entry: LeaderBoardEntry)
        fun finish()
    }
}
