package app.challenge.leaderboard

import app.analytics.CallbackDispatcher
import app.challenge.ErrorLogConsumer2
import app.di.EnterpriseChallengeService
import app.ui.ErrorLogger
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.enterprise.challenge.Participant
import g1.g_2
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Loads leaderboard participants for one challenge. Every request observer is registered in
 * disposables.
 */
class ParticipantDataSource(
    val restClient: EnterpriseChallengeService,
    val challengeId: String
) : g_2<String, Participant>() {
    val disposables = ok.a_2(0)

    override fun k(params: g_2.f_2<String>, callback: g_2.a_2<String, Participant>) {
        // Initial load logs errors through ErrorLogConsumer2, while the load in m uses ErrorLogger
        // instead.
        val observer = ConsumerSingleObserver(CallbackDispatcher(callback, this), ErrorLogConsumer2.LOG_ERROR_PAYLOAD)
        restClient.getParticipants(challengeId, params.a, params.b.toString()).b(observer)
        disposables.b(observer)
    }

    override fun m(params: g_2.e_2<String>, callback: g_2.c_2<String, Participant>) {
        val observer = ConsumerSingleObserver(CallbackDispatcher(callback, this), ErrorLogger.ERROR_CONSUMER)
        // This request sends null in the slot where k sends params.a.
        restClient.getParticipants(challengeId, null, params.a.toString()).b(observer)
        disposables.b(observer)
    }

    override fun l(params: g_2.f_2<String>, callback: g_2.a_2<String, Participant>) {
    }

    /**
     * Example: page 3 with hasMore gives "4". Without hasMore it gives null, ending paging.
     */
    fun nextPageKey(paging: Paging): String? = if (paging.hasMore) (paging.page + 1).toString() else null
}
