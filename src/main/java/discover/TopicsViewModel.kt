/*
 * Loads the topics list and drives a TopicsView with it. A TopicsList cached under
 * "cache_key_topics" is emitted first, then the network result follows. Successful values go to
 * TopicsSuccessCallback, which also receives this presenter, and the subscription joins the
 * presenter's disposables.
 */
package discover

import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.topics.Topic
import com.lorriro.rest.model.topics.TopicsList
import app.di.ThrowableMapperFunction
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleResumeNext
import app.mvp.BasePresenter
import app.callback3.ActionConsumer as RefreshTopicsSource
import app.tracker.CoreDependencies as LorriroDependencies

class TopicsViewModel(
    private val articleRepository: LorriroDependencies,
    private val analytics: ManagerAnalytics
) : BasePresenter<TopicsViewModel.TopicsView>() {

    fun loadTopics(view: TopicsView) {
        val repository = articleRepository
        val cachedTopics = repository.memoryCache.get("cache_key_topics") as TopicsList?
        // Cached topics are emitted first, then the network result
        val cachedObservable = cachedTopics?.let { Observable.just(it) } ?: Observable.empty()
        val api = repository.restClientLorriro
        val topicsPath = if (repository.remoteConfig.isDiscoverEnabled) "api/v2/discover/topics" else "api/v1/topics/"
        // A failed request is replaced by the Single that ThrowableMapperFunction produces for the
        // error.
        val remoteObservable = SingleResumeNext(api.api.getTopics(topicsPath), ThrowableMapperFunction(api, 9))
            .toObservable()
        // Because concat waits for the cached stream to complete, the network request starts only
        // afterwards. Its results pass through RefreshTopicsSource and then reach subscribers on
        // the UI scheduler.
        val topicsObservable = Observable.concat(
            cachedObservable,
            remoteObservable.doOnNext(RefreshTopicsSource(repository))
                .subscribeOn(repository.ioScheduler)
                .observeOn(repository.uiScheduler)
        )

        // distinctUntilChanged suppresses a network TopicsList that equals the cached one.
        topicsObservable
            .distinctUntilChanged()
            .doOnSubscribe(ViewCallback(view, 0))
            .subscribe(
                TopicsSuccessCallback(view, this),
                ViewCallback(view, 1),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            .also(disposables::add)
    }

    interface TopicsView {
        fun showTitle(title: String)
        fun showLoading()
        fun showError(e: ResponseException)
        fun showTopics(topics: List<TopicHeader>)
        fun showTopic(topic: Topic)
        fun hideLoading()
    }

    /**
     * This is a row for showTopics. Both fields default to null, so a row can carry a title, a
     * topic or both.
     */
    data class TopicHeader(val title: String? = null, val topic: Topic? = null)
}
