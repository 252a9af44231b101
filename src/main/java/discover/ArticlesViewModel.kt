/*
 * Loads the articles for one topic and drives an ArticlesView with them. loadArticles first emits
 * any list held in the in-memory cache under the topic id, then fetches from the network. The
 * subscription is added to the presenter's disposables so it is released along with them.
 */
package discover

import app.analytics.ResponseMapper
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.articles.Article
import app.di.ThrowableMapperFunction
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleResumeNext
import app.mvp.BasePresenter
import postcomments.RefreshArticlesSource
import app.tracker.CoreDependencies as LorriroDependencies

class ArticlesViewModel(
    private val articleRepository: LorriroDependencies,
    private val analytics: ManagerAnalytics
) : BasePresenter<ArticlesViewModel.ArticlesView>() {

    fun loadArticles(topicId: String, view: ArticlesView) {
        val repository = articleRepository
        @Suppress("UNCHECKED_CAST")
        val cachedArticles = repository.memoryCache.get(topicId) as List<Article>?
        // Cached articles are emitted first, then the network result
        val cachedObservable = cachedArticles?.let { Observable.just(it) } ?: Observable.empty()
        val api = repository.restClientLorriro
        val articlesPath = if (repository.remoteConfig.isDiscoverEnabled) "api/v2/discover/articles" else "api/v1/articles/"
        // On failure, SingleResumeNext continues with the Single that ThrowableMapperFunction
        // returns for the error, instead of ending the chain with that error.
        val remoteObservable = SingleResumeNext(
            api.api.getArticles(articlesPath, topicId).map(ResponseMapper.ARTICLE_RESULTS),
            ThrowableMapperFunction(api, 8)
        ).toObservable()
        // concat subscribes to the network stream only after the cached one completes, so cached
        // data reaches the view first. The scheduler switches apply only to the network part,
        // whose results also pass through RefreshArticlesSource.
        val articlesObservable = Observable.concat(
            cachedObservable,
            remoteObservable.doOnNext(RefreshArticlesSource(repository, topicId))
                .subscribeOn(repository.ioScheduler)
                .observeOn(repository.uiScheduler)
        )

        // distinctUntilChanged drops a network list that equals the cached one, so the view is not
        // handed the same articles twice.
        articlesObservable
            .distinctUntilChanged()
            .doOnSubscribe(ArticlesViewCallback(view, 0))
            .subscribe(
                ArticlesViewCallback(view, 1),
                ArticlesViewCallback(view, 2),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            .also(disposables::add)
    }

    interface ArticlesView {
        fun showArticles(articles: List<Article>?)
        fun showLoading()
        fun hideLoading()
        fun showMessage(message: String)
        fun showError(error: ResponseException)
    }
}
