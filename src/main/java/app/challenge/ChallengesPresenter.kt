/*
 * Feeds LiveData for the active and completed challenge lists. startFetchingActive shows any
 * cached paged list, then subscribes to a stream that builds a new paged list at start and on each
 * repository refresh signal. startFetchingCompleted makes one history request after showing its
 * cached copy. Both write fresh results through ChallengeCacheConsumer and log errors. Their
 * subscriptions are held by the base view model's disposables and cleared by dispose.
 */
package app.challenge

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import androidx.paging.PageKeyedDataSource
import app.di.EnterpriseChallengeService
import app.viewmodel.BaseViewModel
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.enterprise.challenge.ChallengeList
import com.lorriro.rest.model.enterprise.challenge.Paging
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * The challenge lists: the active challenges page by page and the completed ones. Each list shows
 * its cached copy first, then what the server sends; the active list loads again whenever the
 * repository signals a refresh.
 */
class ChallengesPresenter(
    private val challengeRepository: ChallengeRepository,
    analytics: ManagerAnalytics,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : BaseViewModel() {

    /**
     * Shared by both lists: whichever request finishes first sets it to false even while the other
     * is still loading.
     */
    val isLoadingChallenges = MutableLiveData<Boolean>()
    val challenges = MutableLiveData<PagedList<Challenge>?>()
    val challengesCompleted = MutableLiveData<List<Challenge>>()

    fun startFetchingActive() {
        // A cached list under this key is shown at once, before any network result.
        challengeRepository.cache.get<PagedList<Challenge>>("challenges_cache")?.let { challenges.value = it }
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).build()
        // startWith builds the first list without waiting for a refresh. switchMap drops the
        // previous list's stream whenever a new refresh arrives.
        val pages = challengeRepository.refreshes.startWith(Unit).switchMap {
            RxPagedListBuilder(object : DataSource.Factory<String, Challenge>() {
                override fun create(): DataSource<String, Challenge> = ChallengePages(challengeRepository.challengeService)
            }, config)
                .setFetchScheduler(ioScheduler)
                .setNotifyScheduler(mainScheduler)
                .buildObservable()
        }
        addDisposable(
            pages.doOnSubscribe { isLoadingChallenges.value = true }
                .doOnNext(ChallengeCacheConsumer(challengeRepository, 0))
                .subscribe({
                    // Cleared on each emitted list; pages loaded later inside a PagedList don't
                    // change it.
                    isLoadingChallenges.value = false
                    challenges.value = it
                }, {
                    // An error ends this subscription, so later refresh signals no longer rebuild
                    // the list until startFetchingActive runs again.
                    isLoadingChallenges.value = false
                    ErrorLogConsumer.ERROR_HANDLER_0.accept(it)
                })
        )
    }

    fun startFetchingCompleted() {
        challengeRepository.cache.get<List<Challenge>>("challenges_history_cache")?.let { challengesCompleted.value = it }
        // Takes only the challenges from the history response; the request passes a null argument.
        val history: Single<List<Challenge>> = challengeRepository.challengeService.api.getChallengeHistory(null)
            .map { it.challenges }
        addDisposable(
            history.subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnSubscribe { isLoadingChallenges.value = true }
                .doOnSuccess(ChallengeCacheConsumer(challengeRepository, 1))
                .subscribe({
                    isLoadingChallenges.value = false
                    challengesCompleted.value = it
                }, {
                    isLoadingChallenges.value = false
                    ErrorLogConsumer.ERROR_HANDLER_0.accept(it)
                })
        )
    }

    /**
     * clear() keeps the container usable, so fetching can be started again afterwards.
     */
    fun dispose() {
        disposables.clear()
    }

    /** The active challenges from the challenge API, a page at a time (the page number is the key). */
    private class ChallengePages(private val service: EnterpriseChallengeService) : PageKeyedDataSource<String, Challenge>() {

        /**
         * When load returns null the callback is never called, so no initial page is delivered.
         */
        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Challenge>) {
            // No previous key is passed because earlier pages are never requested.
            load(null, params.requestedLoadSize)?.let { callback.onResult(it.challenges, null, nextKey(it.paging)) }
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Challenge>) {
            load(params.key, params.requestedLoadSize)?.let { callback.onResult(it.challenges, nextKey(it.paging)) }
        }

        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Challenge>) {
            // Earlier pages are never loaded.
        }

        /**
         * Blocks its thread on the request, which is allowed here because the paged list runs
         * loads on the fetch scheduler. Only a RuntimeException is caught and logged.
         */
        private fun load(page: String?, size: Int): ChallengeList? = try {
            service.getChallenges(page, size.toString()).blockingGet()
        } catch (e: RuntimeException) {
            ErrorLogConsumer.ERROR_HANDLER_0.accept(e)
            null
        }

        /**
         * Example: page 2 with hasMore gives key "3"; with hasMore false it gives null, which ends
         * paging.
         */
        private fun nextKey(paging: Paging): String? = if (paging.hasMore) (paging.page + 1).toString() else null
    }
}
