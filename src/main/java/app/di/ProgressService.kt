package app.di

import app.analytics.ResponseMapper
import app.api.ApiProgress
import com.lorriro.rest.model.goals.PotentialTarget
import io.reactivex.Single
import retrofit2.Retrofit

class ProgressService(
    retrofit: Retrofit,
    private val errorMapper: ErrorMapper2
) {

    private val api: ApiProgress = retrofit.create(ApiProgress::class.java)

    /**
     * The error lambda is attached before the ResponseMapper.QUESTION_LIST step, not after it.
     */
    fun getPotentialTargets(type: String): Single<List<PotentialTarget>> {
        return api.getPotentialTargets(type)
            .n { Single.error(errorMapper.mapError(it)) }
            .l(ResponseMapper.QUESTION_LIST)
    }
}
