/*
 * Fetches targets and progress data through the Retrofit-built api, turning each failure into
 * errorMapper's result. Three methods return the response as is. getPotentialTargets also converts
 * its response with ResponseMapper.QUESTION_LIST.
 */
package app.di

import app.analytics.ResponseMapper
import app.api.ApiProgress
import com.lorriro.rest.model.dashboard.ProgressHistory
import com.lorriro.rest.model.goals.PotentialTarget
import com.lorriro.rest.model.timeline.valsara.ValsaRa
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import io.reactivex.Single
import retrofit2.Retrofit

class ProgressService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    @JvmField val api: ApiProgress = retrofit.create(ApiProgress::class.java)

    fun getPotentialTargets(type: String): Single<List<PotentialTarget>> {
        // The error handler sits before map, so it covers only the request; anything thrown while
        // mapping reaches the subscriber unmapped. The cast to the list type is unchecked.
        return api.getPotentialTargets(type)
            .onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
            .map(ResponseMapper.QUESTION_LIST) as Single<List<PotentialTarget>>
    }

    fun getValsaRa(): Single<ValsaRa> {
        return api.getValsaRa().onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun getValsaRaHistory(): Single<ValsaRaHistory> {
        return api.getValsaRaHistory().onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun getProgressHistory(id: String): Single<ProgressHistory> {
        return api.getProgressHistory(id).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }
}
