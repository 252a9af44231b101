/*
 * Pages timeline entries or enterprise challenge entries from one of two services, chosen by which
 * public constructor is used: mode 0 is the timeline service and mode 1 the challenge service.
 * Each load adds its subscription to a shared CompositeDisposable, which is cleared when the data
 * source is invalidated. Results are delivered through CallbackDispatcher, empty handlers swallow
 * subscription errors, and earlier pages are never requested.
 */
package app.timeline2

import android.net.Uri
import androidx.paging.PageKeyedDataSource
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import app.analytics.CallbackDispatcher
import io.reactivex.disposables.CompositeDisposable
import app.di.TimelineRepository as TimelineService
import app.di.EnterpriseChallengeService

class TimelinePagingSource private constructor(
    val mode: Int,
    val restClient: Any
) :
    PageKeyedDataSource<String, DefaultTimelineEntry>() {

    val disposables = CompositeDisposable()

    init {
        addInvalidatedCallback { disposables.clear() }
    }

    constructor(restClientEnterpriseChallenge: EnterpriseChallengeService) : this(1, restClientEnterpriseChallenge)

    constructor(restClientTimeline: TimelineService) : this(0, restClientTimeline)

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, DefaultTimelineEntry>
    ) {
        // restClient is cast according to mode, so the mode and the service type must agree as the
        // constructors set them. The first page passes no key, and the challenge service also
        // receives requestedLoadSize as a string.
        when (mode) {
            0 -> disposables.add(
                (restClient as TimelineService)
                    .fetchTimeline(null, null)
                    .subscribe(
                        CallbackDispatcher(callback, this),
                        { }
                    )
            )
            else -> disposables.add(
                (restClient as EnterpriseChallengeService)
                    .getChallenges(null, params.requestedLoadSize.toString())
                    .subscribe(
                        CallbackDispatcher(callback, this, null),
                        { }
                    )
            )
        }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, DefaultTimelineEntry>
    ) {
        // Earlier pages are never loaded.
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, DefaultTimelineEntry>
    ) {
        when (mode) {
            // Later pages pass params.key as fetchTimeline's second argument or as getChallenges'
            // first argument.
            0 -> disposables.add(
                (restClient as TimelineService)
                    .fetchTimeline(null, params.key)
                    .subscribe(
                        CallbackDispatcher(callback, this),
                        { }
                    )
            )
            else -> disposables.add(
                (restClient as EnterpriseChallengeService)
                    .getChallenges(params.key, params.requestedLoadSize.toString())
                    .subscribe(
                        CallbackDispatcher(callback, this, null),
                        { }
                    )
            )
        }
    }

    /**
     * Example: page 3 with hasMore set yields the key "4", while a Paging without more pages
     * yields null, which ends paging.
     */
    fun getNextKey(paging: Paging): String? = if (paging.hasMore) {
        (paging.page + 1).toString()
    } else {
        null
    }

    /**
     * Uses the to_date query parameter of a URL as the key; a null URL, or one without that
     * parameter, gives null.
     */
    fun toPageKey(url: String?): String? = url?.let {
        Uri.parse(it).getQueryParameter("to_date")
    }

}
