/*
 * Loads a challenge's participants from the enterprise challenge service for the paging library,
 * with page-number strings as keys. Each load subscribes one observer that hands the result to a
 * CallbackDispatcher along with this source. Every observer is kept in disposables, and
 * invalidating the source clears them, which disposes requests still in flight. Only forward
 * loading happens; loadBefore never calls its callback.
 */
package app.challenge.leaderboard

import app.analytics.CallbackDispatcher
import app.challenge.ErrorLogConsumer2
import app.di.EnterpriseChallengeService
import app.ui.ErrorLogger
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.enterprise.challenge.Participant
import androidx.paging.PageKeyedDataSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

class ParticipantDataSource(
    val restClient: EnterpriseChallengeService,
    val challengeId: String
) : PageKeyedDataSource<String, Participant>() {
    val disposables = CompositeDisposable()

    init {
        addInvalidatedCallback { disposables.clear() }
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, Participant>) {
        // Initial load logs errors through ErrorLogConsumer2, while loadAfter uses ErrorLogger
        // instead.
        val observer = ConsumerSingleObserver(CallbackDispatcher(callback, this), ErrorLogConsumer2.LOG_ERROR)
        // The first page is requested with both paging arguments null.
        restClient.getParticipants(challengeId, null, null).subscribe(observer)
        disposables.add(observer)
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, Participant>) {
        val observer = ConsumerSingleObserver(CallbackDispatcher(callback, this), ErrorLogger.ERROR_CONSUMER)
        // params.key is the key the paging library received with the previous page, so this
        // fetches the page after it.
        restClient.getParticipants(challengeId, null, params.key).subscribe(observer)
        disposables.add(observer)
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, Participant>) {
    }

    /**
     * Worked example: page 2 with hasMore gives "3"; when hasMore is false the result is null,
     * meaning there is no next page.
     */
    fun nextPageKey(paging: Paging): String? = if (paging.hasMore) (paging.page + 1).toString() else null
}
