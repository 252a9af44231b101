package app.challenge.leaderboard

import app.challenge.ChallengeRepository
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Participant
import g1.i_2

/**
 * analytics is taken only as a constructor parameter and is not kept as a property.
 */
class LeaderboardPresenter2(
    val challengeRepository: ChallengeRepository,
    analytics: ManagerAnalytics
) : BasePresenter<LeaderboardPresenter2.LeaderboardView>() {

    interface LeaderboardView {
        /**
         * Receives the whole participant collection as one i_2 value.
         */
        fun showParticipants(participants: i_2<Participant>)
    }
}
