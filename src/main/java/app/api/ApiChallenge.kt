/*
 * Retrofit service for the version 1 competition endpoints. Each method maps to one HTTP call, and
 * its @Path arguments fill the matching segments. Competitions are addressed by a string id and
 * leaderboards by a numeric round id. Join and leave calls return Completable, which reports only
 * success or failure and no data.
 */
package app.api

import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.GetChallengesResponse
import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.challenges.LeaderBoards
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Competitions: details, joining, teams and leaderboards of a round.
 */
interface ApiChallenge {

    @GET("api/v1/competitions")
    fun getCompetitions(): Single<GetChallengesResponse>

    @GET("api/v1/competitions/{id}")
    fun getCompetition(@Path("id") id: String): Single<Competition>

    @POST("api/v1/competitions/{id}/join")
    fun joinCompetition(@Path("id") id: String): Completable

    @POST("api/v1/competitions/{id}/leave")
    fun leaveCompetition(@Path("id") id: String): Completable

    @POST("api/v1/challenges/{id}/join")
    fun joinChallenge(@Path("id") id: String): Completable

    @POST("api/v1/challenges/{challengeId}/teams/{teamId}/join")
    fun joinTeam(@Path("challengeId") challengeId: String, @Path("teamId") teamId: String): Completable

    /**
     * A null page leaves the page query out. Page 2 turns the call into
     * rounds/{roundId}/teams/{teamId}/leaderboard?page=2.
     */
    @GET("api/v1/rounds/{roundId}/teams/{teamId}/leaderboard")
    fun getTeamLeaderboard(@Path("roundId") roundId: Long, @Path("teamId") teamId: String,
                           @Query("page") page: Int?): Single<LeaderBoards>

    @GET("api/v1/rounds/{roundId}/leaderboard")
    fun getIndividualLeaderboard(@Path("roundId") roundId: Long, @Query("page") page: Int?): Single<LeaderBoards>

    /**
     * Reads the teams' leaderboard of a round as a bare list of entries, with no page parameter,
     * unlike the two paged LeaderBoards calls above.
     */
    @GET("api/v1/rounds/{roundId}/teams/leaderboard")
    fun getChallengeRoundInfo(@Path("roundId") roundId: Long): Single<List<LeaderBoardEntry>>
}
