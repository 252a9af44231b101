package app.challenge

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.timeline2.TimelinePagingSource
import app.viewmodel.BaseViewModel
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * The challenge lists: the active challenges page by page and the completed ones. Each list shows
 * its cached copy first, then what the server sends; the active list loads again whenever the
 * repository signals a refresh.
 */
class ChallengesPresenter(
    private val challengeRepository: ChallengeRepository,
    analytics: ManagerAnalytics,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : BaseViewModel() {

    val isLoadingChallenges = MutableLiveData<Boolean>()
    val challenges = MutableLiveData<PagedList<Challenge>?>()
    val challengesCompleted = MutableLiveData<List<Challenge>>()

    fun startFetchingActive() {
        challengeRepository.cache.get<PagedList<Challenge>>("challenges_cache")?.let { challenges.value = it }
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).build()
        // The paging source hands over challenges under its entry type.
        @Suppress("UNCHECKED_CAST")
        val pages = challengeRepository.refreshes.startWith(Unit).switchMap {
            RxPagedListBuilder(object : DataSource.Factory<String, DefaultTimelineEntry>() {
                override fun create(): DataSource<String, DefaultTimelineEntry> =
                    TimelinePagingSource(challengeRepository.challengeService)
            }, config)
                .setFetchScheduler(ioScheduler)
                .setNotifyScheduler(mainScheduler)
                .buildObservable()
                .map { it as PagedList<Challenge> }
        }
        addDisposable(
            pages.doOnSubscribe { isLoadingChallenges.value = true }
                .doOnNext(ChallengeCacheConsumer(challengeRepository, 0))
                .subscribe({
                    isLoadingChallenges.value = false
                    challenges.value = it
                }, {
                    isLoadingChallenges.value = false
                    ErrorLogConsumer.ERROR_HANDLER_0.accept(it)
                })
        )
    }

    fun startFetchingCompleted() {
        challengeRepository.cache.get<List<Challenge>>("challenges_history_cache")?.let { challengesCompleted.value = it }
        val history: Single<List<Challenge>> = challengeRepository.challengeService.api.getChallengeHistory(null)
            .map { it.challenges }
        addDisposable(
            history.subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnSubscribe { isLoadingChallenges.value = true }
                .doOnSuccess(ChallengeCacheConsumer(challengeRepository, 1))
                .subscribe({
                    isLoadingChallenges.value = false
                    challengesCompleted.value = it
                }, {
                    isLoadingChallenges.value = false
                    ErrorLogConsumer.ERROR_HANDLER_0.accept(it)
                })
        )
    }

    fun dispose() {
        disposables.clear()
    }
}
