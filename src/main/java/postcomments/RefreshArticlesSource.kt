package postcomments

import app.tracker.CoreDependencies
import io.reactivex.functions.Consumer

/**
 * Keeps the articles of a topic in the memory cache, under the topic's id.
 */
class RefreshArticlesSource(
    private val dependencies: CoreDependencies,
    private val topicId: String
) : Consumer<Any> {

    override fun accept(articles: Any) {
        dependencies.memoryCache.put(topicId, articles)
    }
}
