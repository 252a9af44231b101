/*
 * Builds an Rx stream of paged challenge posts. posts() wraps a factory that makes a
 * PostsDataSource for the given challenge, and RxPagedListBuilder fetches pages on the
 * repository's io scheduler and posts lists on its main scheduler. Each request the data source
 * makes is registered with the view model's addDisposable. A failed first page is also pushed to
 * loadErrors, while later page failures reach only the error consumer.
 */
package app.challenge

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.analytics.CallbackDispatcher
import app.viewmodel.BaseViewModel
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.enterprise.challenge.Post
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The posts of a challenge, page by page. [completed] marks every post of a completed challenge,
 * which can no longer be commented on.
 */
class PostsViewModel(private val challengeRepository: ChallengeRepository) : BaseViewModel() {

    @JvmField
    var completed: Boolean = false

    /** Failures of the first page's load. */
    val loadErrors: PublishSubject<Throwable> = PublishSubject.create()

    fun posts(challengeId: String): Observable<PagedList<Post>> {
        // Pages of 20 with placeholders off, so the list grows as pages arrive and holds no null
        // items.
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(20).build()
        return RxPagedListBuilder(object : DataSource.Factory<String, Post>() {
            // Returns a new data source on each create() call, because the paging library needs a
            // fresh one after invalidation.
            override fun create(): DataSource<String, Post> = PostsDataSource(challengeId)
        }, config)
            .setFetchScheduler(challengeRepository.ioScheduler)
            .setNotifyScheduler(challengeRepository.mainScheduler)
            .buildObservable()
    }

    /** For example, page 2 with more pages gives "3"; null ends the list. */
    fun nextPageKey(paging: Paging): String? = if (paging.hasMore) (paging.page + 1).toString() else null

    /**
     * Declared inner so it can reach the repository, loadErrors and addDisposable of the enclosing
     * view model.
     */
    private inner class PostsDataSource(private val challengeId: String) : PageKeyedDataSource<String, Post>() {

        /**
         * The first request passes null for both trailing arguments. loadAfter instead passes the
         * page key as the third.
         */
        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Post>) {
            // doOnError runs before the subscriber's error consumer, so loadErrors receives the
            // throwable and the error consumer still gets it.
            addDisposable(
                challengeRepository.challengeService.getChallengePosts(challengeId, null, null)
                    .doOnError { loadErrors.onNext(it) }
                    .subscribe(CallbackDispatcher(callback, this@PostsViewModel), ErrorLogConsumer.ERROR_HANDLER_0)
            )
        }

        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Post>) {
        }

        /**
         * Fetches the page named by params.key. An error here goes only to the error consumer, not
         * to loadErrors.
         */
        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Post>) {
            addDisposable(
                challengeRepository.challengeService.getChallengePosts(challengeId, null, params.key)
                    .subscribe(CallbackDispatcher(callback, this@PostsViewModel), ErrorLogConsumer.ERROR_HANDLER_0)
            )
        }
    }
}
