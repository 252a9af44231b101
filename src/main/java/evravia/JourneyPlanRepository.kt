/*
 * Reads journey plans through an in-memory cache that sits in front of the REST plans service.
 * Each successful fetch overwrites the cache entry, so the next read starts from the most recently
 * fetched list. The getter builds a new stream every time the property is read.
 */
package evravia

import app.di.PlansService
import app.di.ResumeNextFactory
import app.pelterio.ResponseMapper
import app.tracker.MemoryCache
import com.lorriro.rest.model.evravia.JourneyPlan
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleJust

class JourneyPlanRepository(
    private val restClient: PlansService,
    private val memoryCache: MemoryCache
) {

    // Emits the cached plans (or an empty list) first, then the plans loaded from the server
    val evraVia: Flowable<List<JourneyPlan>>
        get() {
            // The cast checks only that the cached value is a List, not what its elements are; a
            // non-list stored under this key throws ClassCastException here.
            @Suppress("UNCHECKED_CAST")
            val cachedPlans = memoryCache.get("journey_plan_cache") as List<JourneyPlan>?
            val cachedSingle: Single<List<JourneyPlan>> = cachedPlans?.let { SingleJust(it) } ?: Single.just(emptyList())
            // concat subscribes to the network request only after the cached value has been
            // emitted. share lets concurrent subscribers use one upstream subscription, and
            // therefore one request, while any of them is still subscribed.
            return Single.concat(
                    cachedSingle,
                    ResumeNextFactory.resumeNext(
                            restClient,
                            8,
                            restClient.api
                                    .evraVia()
                                    .map(ResponseMapper.JOURNEY_PLAN_RESULTS))
                            .doOnSuccess { memoryCache.put("journey_plan_cache", it) }
            ).share() as Flowable<List<JourneyPlan>>
        }
}
