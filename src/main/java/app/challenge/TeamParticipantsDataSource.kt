/*
 * Paging source with String page keys that loads Participant items from the enterprise challenge
 * service, in one of two modes fixed at construction. Each load subscribes a
 * ConsumerSingleObserver that wraps a dispatcher given the callback and this source. The observer
 * is then added to a CompositeDisposable, which is cleared when the source is invalidated.
 * nextPageKey derives the key of the following page from a Paging value.
 */
package app.challenge

import app.analytics.CallbackDispatcher
import app.di.EnterpriseChallengeService
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.enterprise.challenge.Participant
import io.reactivex.internal.observers.ConsumerSingleObserver
import androidx.paging.PageKeyedDataSource
import io.reactivex.disposables.CompositeDisposable
import login2.UserSessionManager
import postcomments.PostCommentsCallbackDispatcher

// Pages either a team's participants or a post's comments, chosen by the constructor used.
class TeamParticipantsDataSource : PageKeyedDataSource<String, Participant> {

    /**
     * In leaderboard mode, teamIdOrLoginManager holds the team id as a String, which the loads
     * cast back with "as String".
     */
    constructor (restClientEnterpriseChallenge: EnterpriseChallengeService,
                 challengeId: String,
                 teamId: String) : super() {
        mode = MODE_LEADERBOARD
        this.restClientEnterpriseChallenge = restClientEnterpriseChallenge
        this.id = challengeId
        this.teamIdOrLoginManager = teamId
    }

    /**
     * In comments mode, id is the post id and teamIdOrLoginManager holds the session manager,
     * which no method in this class reads.
     */
    constructor (restClientEnterpriseChallenge: EnterpriseChallengeService,
                 loginManager: UserSessionManager,
                 postId: String) : super() {
        mode = MODE_COMMENTS
        this.restClientEnterpriseChallenge = restClientEnterpriseChallenge
        this.id = postId
        this.teamIdOrLoginManager = loginManager
    }

    /**
     * Set once by whichever constructor runs. Every load and nextPageKey branch on it, and any
     * value other than MODE_LEADERBOARD takes the comments branch.
     */
    private val mode: Int
    private val restClientEnterpriseChallenge: EnterpriseChallengeService
    private val id: String
    val teamIdOrLoginManager: Any
    private val disposables = CompositeDisposable()

    init {
        // Clearing on invalidation disposes the observers of pending requests, so their results no
        // longer reach this source's callbacks.
        addInvalidatedCallback { disposables.clear() }
    }

    companion object {
        private val MODE_LEADERBOARD = 0
        private val MODE_COMMENTS = 1
    }

    /**
     * Leaderboard mode fetches the team list with no paging arguments. Comments mode passes
     * a null sort key and a null page key to request the first page.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Participant>) {
        when (mode) {
            MODE_LEADERBOARD -> {
                val single = restClientEnterpriseChallenge.getTeamParticipants(id, teamIdOrLoginManager as String)
                val observer = ConsumerSingleObserver(
                    CallbackDispatcher(
                        callback, this
                    ), ErrorLogConsumer.ERROR_HANDLER_0
                )
                single.subscribe(observer)
                // Tracked so that invalidation can dispose it; the request itself has already
                // started at subscribe.
                disposables.add(observer)
            }
            else -> {
                val single = restClientEnterpriseChallenge.getPostComments(id, null, null)
                val observer = ConsumerSingleObserver(
                    PostCommentsCallbackDispatcher(
                        callback, this
                    ), ErrorConsumers.POST_COMMENTS_ERROR
                )
                single.subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    /**
     * The callback is never invoked here, so no pages are ever loaded before the initial one.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Participant>) {

    }

    /**
     * Next page. Comments send a null sort key and the page key.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Participant>) {
        when (mode) {
            MODE_LEADERBOARD -> {
                val single = restClientEnterpriseChallenge.getTeamParticipants(id, teamIdOrLoginManager as String)
                val observer = ConsumerSingleObserver(
                    CallbackDispatcher(
                        callback, this
                    ), ErrorConsumers.TEAM_PARTICIPANTS_ERROR
                )
                single.subscribe(observer)
                disposables.add(observer)
            }
            else -> {
                // Example: a page key of "3" requests page "3" of the post's comments.
                val single = restClientEnterpriseChallenge.getPostComments(id, null, params.key)
                val observer = ConsumerSingleObserver(
                    PostCommentsCallbackDispatcher(
                        callback, this
                    ), ErrorLogConsumer.ERROR_HANDLER_0
                )
                single.subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    /**
     * Both branches compute the same value: the number after paging.page as a string while hasMore
     * is set, or null to mark the last page. Example: page 2 with hasMore true gives "3"; hasMore
     * false gives null.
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
