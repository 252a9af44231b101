/*
 * Supplies the user's points as a stream that first emits the stored copy, if any, and then the
 * server's value, which is saved over it.
 */
package app.tracker

import app.di.AuthErrorMapper
import app.di.LorriroService as MainService
import com.lorriro.rest.model.user.Points
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Provider

class RewardPointsRepository(private val restClientLorriro: Provider<MainService>,
                             private val ioScheduler: Scheduler,
                             @JvmField val rewardPointsPreferences: RewardPointsPreferences) {

    /** The stored points' preferences, for the session cleanup. */
    fun getRewardPointsPreferences(): RewardPointsPreferences = rewardPointsPreferences

    val points: Observable<Points>
        get() {
            // Read synchronously each time the property is accessed, so this read runs on the
            // caller's thread, not on ioScheduler.
            val dataHolder = rewardPointsPreferences.readObject() as Points?

            val cached = if (dataHolder != null) Observable.just(dataHolder) else Observable.empty<Points>()
            val restClient = restClientLorriro.get()
            // Each access builds a new request, with errors passed through AuthErrorMapper; only a
            // successful response is saved.
            val source = restClient.api.getPoints().onErrorResumeNext(AuthErrorMapper(restClient, 10)).doOnSuccess {
                rewardPointsPreferences.saveObject(it)
            }.toObservable()

            // concat starts the server call only after the cached item is emitted, so the stored
            // value always comes first. With nothing stored, only the server value arrives.
            return Observable.concat(cached, source).subscribeOn(ioScheduler)
        }
}
