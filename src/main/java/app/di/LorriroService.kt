package app.di

import app.api.ApiLorriro
import com.lorriro.rest.model.assessments.Assessment
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleResumeNext
import retrofit2.Retrofit
import app.pelterio.PelteRioMapper
import xk.g_2

/**
 * Each method fails with the result of errorMapper in place of the original throwable.
 */
class LorriroService(
    retrofit: Retrofit,
    private val errorMapper: ErrorMapper2
) {

    private val api: ApiLorriro = retrofit.create(ApiLorriro::class.java)

    fun getAssessment(id: String): Single<Assessment> {
        return api.getAssessment(id).n { Single.error(errorMapper.mapError(it)) }
    }

    fun fetchAssessmentValue(url: String?): Single<String> {
        // A null url is passed to the API unchanged.
        return SingleResumeNext<String>(g_2(api.fetchAssessmentValue(url), PelteRioMapper.ARTICLE_SOURCE)) {
            Single.error(errorMapper.mapError(it))
        }
    }
}
