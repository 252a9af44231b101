package app.challenge

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.challenge.leaderboard.ParticipantDataSource
import app.di.EnterpriseChallengeService
import com.lorriro.rest.model.enterprise.challenge.Participant
import io.reactivex.Observable
import app.tracker.MemoryCache
import com.lorriro.rest.model.enterprise.challenge.Challenge
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * Enterprise challenges: loads one challenge (cached under its id), leaves it, and signals list
 * refreshes to whoever shows the challenge lists.
 */
class ChallengeRepository(
    @JvmField val challengeService: EnterpriseChallengeService,
    @JvmField val cache: MemoryCache,
    @JvmField val ioScheduler: Scheduler,
    @JvmField val mainScheduler: Scheduler
) {

    @JvmField
    val refreshes: PublishSubject<Any> = PublishSubject.create()

    /**
     * A fresh load (a join elsewhere shows at once), else the cached copy while it is still fresh.
     */
    fun getChallenge(challengeId: String): Single<Challenge> =
        loadChallenge(challengeId).onErrorResumeNext { error: Throwable ->
            cache.get<Challenge>(challengeId)?.let { Single.just(it) } ?: Single.error(error)
        }

    fun loadChallenge(challengeId: String): Single<Challenge> =
        challengeService.api.getChallenge(challengeId)
            .doOnSuccess(ChallengeCacheWriter(this, challengeId, 0))
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

    fun leaveChallenge(challengeId: String): Completable =
        challengeService.api.leaveChallenge(challengeId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

    /**
     * The challenge's participants, page by page.
     */
    fun getParticipants(challengeId: String): Observable<PagedList<Participant>> {
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(20).build()
        return RxPagedListBuilder(object : DataSource.Factory<String, Participant>() {
            override fun create(): DataSource<String, Participant> = ParticipantDataSource(challengeService, challengeId)
        }, config)
            .setFetchScheduler(ioScheduler)
            .setNotifyScheduler(mainScheduler)
            .buildObservable()
    }

    fun refreshChallenges() {
        refreshes.onNext(Unit)
    }

    /** After leaving a challenge, the challenge lists load again. */
    fun leaveChallenges() = refreshChallenges()
}
