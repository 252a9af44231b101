package app.challenge

import app.analytics.CallbackDispatcher
import app.di.EnterpriseChallengeService
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.enterprise.challenge.Participant
import io.reactivex.internal.observers.ConsumerSingleObserver
import login2.UserSessionManager
import postcomments.PostCommentsCallbackDispatcher

// Pages either a team's participants or a post's comments, chosen by the constructor used.
class TeamParticipantsDataSource : g1.g_2<String, Participant> {

    constructor (restClientEnterpriseChallenge: EnterpriseChallengeService,
                 challengeId: String,
                 teamId: String) : super() {
        mode = MODE_LEADERBOARD
        this.restClientEnterpriseChallenge = restClientEnterpriseChallenge
        this.id = challengeId
        this.teamIdOrLoginManager = teamId
    }

    constructor (restClientEnterpriseChallenge: EnterpriseChallengeService,
                 loginManager: UserSessionManager,
                 postId: String) : super() {
        mode = MODE_COMMENTS
        this.restClientEnterpriseChallenge = restClientEnterpriseChallenge
        this.id = postId
        this.teamIdOrLoginManager = loginManager
    }

    private val mode: Int
    private val restClientEnterpriseChallenge: EnterpriseChallengeService
    private val id: String
    /**
     * Holds the String teamId in leaderboard mode and the UserSessionManager in comments mode. The
     * String casts are only valid in leaderboard mode.
     */
    private val teamIdOrLoginManager: Any
    /**
     * Every subscribed observer is added here so all requests can be disposed together.
     */
    private val disposables = ok.a_2(0)

    companion object {
        private val MODE_LEADERBOARD = 0
        private val MODE_COMMENTS = 1
    }

    /**
     * Leaderboard mode fetches the team list with no paging arguments. Comments mode passes
     * params.a as the key and params.b as a string.
     */
    override fun k(params: g1.g_2.f_2<String>, callback: g1.g_2.a_2<String, Participant>) {
        when (mode) {
            MODE_LEADERBOARD -> {
                val single = restClientEnterpriseChallenge.getTeamParticipants(id, teamIdOrLoginManager as String)
                val observer = ConsumerSingleObserver(
                    CallbackDispatcher(
                        callback, this
                    ), ErrorLogConsumer.LOG_ERROR_NETWORK
                )
                // Subscribe first, then track the observer so it can be disposed later.
                single.b(observer)
                disposables.b(observer)
            }
            else -> {
                val single = restClientEnterpriseChallenge.getPostComments(id, params.a, params.b.toString())
                val observer = ConsumerSingleObserver(
                    PostCommentsCallbackDispatcher(
                        callback, this
                    ), ErrorConsumers.POST_COMMENTS_ERROR
                )
                single.b(observer)
                disposables.b(observer)
            }
        }
    }

    /**
     * Intentionally empty: this callback never loads or calls back.
     */
    override fun l(params: g1.g_2.f_2<String>, callback: g1.g_2.a_2<String, Participant>) {

    }

    /**
     * Initial load. Comments start from a null key and send params.a as a string.
     */
    override fun m(params: g1.g_2.e_2<String>, callback: g1.g_2.c_2<String, Participant>) {
        when (mode) {
            MODE_LEADERBOARD -> {
                val single = restClientEnterpriseChallenge.getTeamParticipants(id, teamIdOrLoginManager as String)
                val observer = ConsumerSingleObserver(
                    CallbackDispatcher(
                        callback, this
                    ), ErrorConsumers.TEAM_PARTICIPANTS_ERROR
                )
                single.b(observer)
                disposables.b(observer)
            }
            else -> {
                // A null key requests the first page of comments.
                val single = restClientEnterpriseChallenge.getPostComments(id, null, params.a.toString())
                val observer = ConsumerSingleObserver(
                    PostCommentsCallbackDispatcher(
                        callback, this
                    ), ErrorLogConsumer.LOG_ERROR_CHALLENGE_SAVE
                )
                single.b(observer)
                disposables.b(observer)
            }
        }
    }

    /**
     * With page 2 and hasMore true this gives "3". When hasMore is false it gives null, which
     * stops paging. Both modes compute the key the same way.
     */
    fun nextPageKey(paging: Paging): String? {
        when (mode) {
            MODE_LEADERBOARD -> {
                return if (paging.hasMore) {
                    (paging.page + 1).toString()
                } else null
            }
            else -> {
                return if (paging.hasMore) {
                    (paging.page + 1).toString()
                } else null
            }
        }
    }
}
