package app.leaderboard

import com.lorriro.rest.model.challenges.LeaderBoardEntry
import io.reactivex.subjects.PublishSubject

/**
 * The team leaderboard's click source: a tapped row reports its entry on [teamClicks].
 */
class TeamListLeaderBoardAdapter {

    @JvmField
    val teamClicks: PublishSubject<LeaderBoardEntry> = PublishSubject.create()
}
