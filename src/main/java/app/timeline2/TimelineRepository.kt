/*
 * Supplies the paged timeline as an RxJava Observable built over TimelinePagingSource, fetching on
 * ioScheduler and notifying on uiScheduler. A PagedList kept in memoryCache under "timeline_cache"
 * short-circuits the build. When that list is present it is emitted once instead, and when it is
 * absent every new list is stored there. Disposing the repository disposes its own
 * CompositeDisposable.
 */
package app.timeline2

import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import app.di.LorriroService
import app.di.TimelineRepository as TimelineService
import app.tracker.MemoryCache
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

class TimelineRepository(
    @JvmField val restClientTimeline: TimelineService,
    @JvmField val restClientLorriro: LorriroService,
    @JvmField val memoryCache: MemoryCache,
    @JvmField val ioScheduler: Scheduler,
    @JvmField val uiScheduler: Scheduler
) : Disposable {

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Pages hold 15 entries with a prefetch distance of 30, no placeholders and no upper size
     * bound.
     */
    val pagingConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(15)
        .setPrefetchDistance(30)
        .setMaxSize(Int.MAX_VALUE)
        .build()

    fun timeline(): Observable<PagedList<DefaultTimelineEntry>> {
        // The cache is read once, when timeline() is called, not when the Observable is
        // subscribed.
        val cachedData =
            memoryCache.get("timeline_cache") as PagedList<DefaultTimelineEntry>?
        return RxPagedListBuilder(object : DataSource.Factory<String, DefaultTimelineEntry>() {
            override fun create(): DataSource<String, DefaultTimelineEntry> {
                return TimelinePagingSource(restClientTimeline = restClientTimeline)
            }
        }, pagingConfig).apply {
            setFetchScheduler(ioScheduler)
            setNotifyScheduler(uiScheduler)
        }
            .buildObservable()
            .doOnNext { memoryCache.put("timeline_cache", it) }.run {
                // When cached data exists, the built paging Observable is dropped without being
                // subscribed, so no fetch happens.
                if (cachedData == null) this else Single.just(cachedData).toObservable()
            }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

}
