/*
 * Exposes assessment, content and analytics endpoints, each wrapped so that a failure surfaces as
 * the error errorMapper returns for it. Requests go through the Retrofit-built api, and the
 * service property returns that same instance. fetchAssessmentValue differs from the others by
 * transforming its response before error handling.
 */
package app.di

import app.api.ApiLorriro
import app.pelterio.PelteRioMapper
import com.lorriro.rest.model.assessments.Assessment
import com.lorriro.rest.model.assessments.HealthRiskAssessmentResults
import com.lorriro.rest.model.evravia.Article
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import retrofit2.Retrofit

class LorriroService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    @JvmField val api: ApiLorriro = retrofit.create(ApiLorriro::class.java)

    /** The same API, under the name the habit selection submit reads. */
    val service: ApiLorriro
        get() = api

    fun getAssessment(id: String): Single<Assessment> {
        return api.getAssessment(id).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun fetchAssessmentValue(url: String?): Single<String> {
        // Builds the chain by hand: SingleMap applies PelteRioMapper.ARTICLE_SOURCE to the
        // response, and SingleResumeNext wraps that, so a failure in either the request or the
        // mapping is passed to errorMapper. The cast to Single<String> is unchecked.
        return SingleResumeNext<String>(SingleMap(api.fetchAssessmentValue(url), PelteRioMapper.ARTICLE_SOURCE) as Single<String>) {
            Single.error(errorMapper.mapError(it))
        }
    }

    fun fetchContent(id: String): Single<Article> {
        return api.fetchContent(id).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun fetchAssessment(type: String, id: String?): Single<HealthRiskAssessmentResults> {
        return api.fetchAssessment(type, id).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun sendAnalytics(events: List<Any>): Completable {
        return api.sendAnalytics(events).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }
}
