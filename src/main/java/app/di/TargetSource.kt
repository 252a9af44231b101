package app.di

import api.ProgressApi
import app.config.RemoteConfigReader
import app.reward.RewardCache
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import login2.LocalDataStore
import login2.UserSessionManager
import org.threeten.bp.ZoneId

/**
 * Loads the initial data: the user profile and the reference lists of the local caches (data
 * formats, metrics, units, icons, tracker names) and, with rewards on, the rewards metadata.
 */
class TargetSource(
    private val localDataStore: LocalDataStore,
    private val api: ProgressApi,
    private val userSessionManager: UserSessionManager,
    private val rewardCache: RewardCache,
    private val remoteConfigReader: RemoteConfigReader
) {

    /**
     * Stores the profile (sending [zone] when the profile holds another one), then every cache;
     * [observer] gets true once all are stored, or the first error.
     */
    fun getInitialData(observer: DisposableObserver<Boolean>, zone: ZoneId): Disposable =
        api.getUserProfile()
            .flatMapCompletable { profile ->
                userSessionManager.saveUserProfile(profile)
                if (profile.timezone != zone.id) updateTimezone(zone) else Completable.complete()
            }
            .andThen(loadCaches())
            .andThen(Observable.just(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)

    fun updateTimezone(zone: ZoneId): Completable =
        api.updateTimezone(mapOf("timezone" to zone.id)).doOnComplete { setZone(zone) }

    /**
     * Keeps the stored profile's time zone in step with the one sent.
     */
    fun setZone(zone: ZoneId) {
        userSessionManager.getStoredUserProfile()?.let { userSessionManager.saveUserProfile(it.copy(timezone = zone.id)) }
    }

    private fun loadCaches(): Completable = Completable.mergeArray(
        api.getDataformats().doOnSuccess { localDataStore.dataformats.save(it, Locale.getDefault().toLanguageTag()) }.ignoreElement(),
        api.getMetrics().doOnSuccess { localDataStore.metrics.save(it.items) }.ignoreElement(),
        api.getUnits().doOnSuccess { localDataStore.units.save(it.items) }.ignoreElement(),
        api.getIcons().doOnSuccess { localDataStore.icons.save(it.items) }.ignoreElement(),
        api.getTrackers().doOnSuccess { localDataStore.trackers.save(it.trackers) }.ignoreElement(),
        if (remoteConfigReader.isRewardsEnabled) {
            api.getPointsMetadata().doOnSuccess { rewardCache.metadata = it }.ignoreElement()
        } else {
            Completable.complete()
        }
    )
}
