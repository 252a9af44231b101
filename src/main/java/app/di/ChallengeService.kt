package app.di

import app.api.ApiChallenge
import io.reactivex.Single
import retrofit2.Retrofit

class ChallengeService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    /**
     * Retrofit creates the ApiChallenge implementation once, when the service is constructed.
     */
    @JvmField val api: ApiChallenge = retrofit.create(ApiChallenge::class.java)

    /** A failed leaderboard request, its error mapped by errorMapper. */
    fun <T> handleLeaderboardError(error: Throwable): Single<T> = Single.error(errorMapper.mapError(error))
}
