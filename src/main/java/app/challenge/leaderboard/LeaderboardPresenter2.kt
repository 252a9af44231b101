package app.challenge.leaderboard

import app.challenge.ChallengeRepository
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Participant
import androidx.paging.PagedList
import app.challenge.ChallengeCacheWriter
import app.challenge.ErrorLogConsumer2

/**
 * analytics is taken only as a constructor parameter and is not kept as a property.
 */
class LeaderboardPresenter2(
    val challengeRepository: ChallengeRepository,
    analytics: ManagerAnalytics
) : BasePresenter<LeaderboardPresenter2.LeaderboardView>() {

    interface LeaderboardView {
        /**
         * Receives the whole participant collection as one PagedList value.
         */
        fun showParticipants(participants: PagedList<Participant>)
    }

    /** The same view, under the name the shared participants consumer casts to. */
    interface LeaderboardView2 : LeaderboardView

    /**
     * Pages the challenge's participants and shows each new list; a non-empty list is cached
     * under the challenge's leaderboard key.
     */
    fun loadParticipants(challengeId: String) {
        bindLifecycle(
            challengeRepository.getParticipants(challengeId)
                .doOnNext(ChallengeCacheWriter(challengeRepository, challengeId, 1))
                .subscribe({ view?.showParticipants(it) }, ErrorLogConsumer2.LOG_ERROR)
        )
    }
}
