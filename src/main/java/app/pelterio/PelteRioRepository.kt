/*
 * Wraps the progress and tracker REST services in RxJava streams that run their network work on
 * ioScheduler and deliver results on uiScheduler. loadValsaRa puts a target held in memoryCache
 * ahead of the fetched one, and observeTrackersConnected reduces the tracker list to a single
 * connected flag.
 */
package app.pelterio

import app.callback3.ActionConsumer
import com.lorriro.rest.model.timeline.valsara.ValsaRa
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import tracking.device.DeviceStepTracker
import app.di.ProgressService
import app.di.TrackerService
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.ui.listener.PredicateFilter
import app.tracker.MemoryCache

class PelteRioRepository(
    @JvmField val restClientProgress: ProgressService,
    private val restClientTracker: TrackerService,
    @JvmField val managerDeviceSensors: DeviceStepTracker,
    @JvmField val memoryCache: MemoryCache,
    @JvmField val ioScheduler: Scheduler,
    @JvmField val uiScheduler: Scheduler
) {

    fun getValsaRaHistory(): Observable<ValsaRaHistory> {
        return restClientProgress.getValsaRaHistory()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .toObservable()
    }

    // Emits the cached target first, if there is one, then the fetched one
    /**
     * The weekly history, as the history screen observes it.
     */
    fun observe(): Observable<ValsaRaHistory> = getValsaRaHistory()

    fun loadValsaRa(): Observable<ValsaRa> {
        // The cast gives null when nothing is stored under this key, which leads to the
        // remote-only path.
        var source = memoryCache.get("key_weekly_target_cache") as ValsaRa?
        var cached: Observable<ValsaRa>? = null
        if (source != null) {
            cached = Observable.just(source)
        }
        val remote = restClientProgress.getValsaRa()
            .subscribeOn(ioScheduler)
            .doOnSuccess(ActionConsumer(this))
            .observeOn(uiScheduler)
            .toObservable()

        if (cached != null)
            // concat subscribes to the remote call only after the cached item has been emitted, so
            // the view gets the cached target first and then the fetched one.
            return Observable.concat(cached, remote)
        return remote
    }

    @Suppress("UNCHECKED_CAST")
    fun observeTrackersConnected(): Observable<Boolean> {
        // Trackers are emitted one by one so PredicateFilter can drop some, and the survivors are
        // gathered back into a list. IS_NOT_EMPTY turns that list into true when any remain. The
        // cast is needed because the mapper is typed Any to Any.
        return restClientTracker.getTrackers()
            .flattenAsObservable { it }
            .filter(PredicateFilter(this))
            .toList()
            .map(PelteRioMapper.IS_NOT_EMPTY)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .toObservable() as Observable<Boolean>
    }

}
