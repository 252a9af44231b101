/*
 * Holds a provider for the challenge service, the remote config reader and a mutable list of
 * competitions, and sorts streams of competition lists.
 */
package app.tracker

import app.config.RemoteConfigReader
import app.di.ChallengeService
import app.pelterio.PelteRioMapper
import com.lorriro.rest.model.challenges.Competition
import io.reactivex.Observable
import javax.inject.Provider

class ChallengeRepository(val restClientChallenge: Provider<ChallengeService>,
                          @JvmField val remoteConfig: RemoteConfigReader) {

    @JvmField var cachedCompetitions: MutableList<Competition> = mutableListOf()

    /**
     * Returns a new stream; nothing is sorted until it is subscribed, and the source Observable is
     * left as it is.
     */
    fun sortCompetitions(competitions: Observable<List<Competition>>): Observable<List<Competition>> {
        // Each emitted list is sorted on its own by PelteRioMapper.SORTED_COMPETITIONS.
        return competitions.map(PelteRioMapper.SORTED_COMPETITIONS) as Observable<List<Competition>>
    }
}
