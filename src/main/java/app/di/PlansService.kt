/*
 * Sends habit status and habit reorder requests, replacing any failure with errorMapper's result.
 */
package app.di

import app.api.ApiPlans
import com.lorriro.rest.model.lanmetix.requests.SwapHabitRequest
import io.reactivex.Completable
import retrofit2.Retrofit

class PlansService(retrofit: Retrofit, @JvmField val errorMapper: ErrorMapper2) {

    @JvmField val api: ApiPlans = retrofit.create(ApiPlans::class.java)

    fun updateHabitStatus(habitId: String, done: Boolean): Completable {
        // The flag picks the endpoint: true calls markHabitDone and false calls markHabitNotDone.
        // Either way, the same error mapping is attached.
        return (if (done) api.markHabitDone(habitId) else api.markHabitNotDone(habitId))
            .onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun swapHabit(actionPlanId: String, newPosition: Int, oldPosition: Int): Completable {
        // Positions go into the request body in new, old order.
        val request = SwapHabitRequest(newPosition, oldPosition)
        return api.swapHabit(actionPlanId, request).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }
}
