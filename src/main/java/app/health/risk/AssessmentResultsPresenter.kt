/*
 * Loads health risk assessment results for a screen and defines the view contract the screen
 * implements. loadAssessmentResults clears any shown error synchronously, then subscribes to the
 * service fetch. The fetch runs on subscribeScheduler and callbacks arrive on observeScheduler,
 * with view-bound helpers hooked to subscription and to termination. The returned Disposable is
 * the caller's only handle for cancelling the request.
 */
package app.health.risk

import app.callback3.ActionConsumer
import app.di.LorriroService
import app.inject.UiActionRunnable
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.assessments.AssessmentCta
import com.lorriro.rest.model.assessments.HealthRiskAssessmentResults
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import login2.LocalDataStore

class AssessmentResultsPresenter(
    val restClientLorriro: LorriroService,
    val subscribeScheduler: Scheduler,
    val observeScheduler: Scheduler,
    val modelManager: LocalDataStore,
    val managerAnalytics: ManagerAnalytics
) : BasePresenter<AssessmentResultsPresenter.AssessmentResultsView>() {

    var results: HealthRiskAssessmentResults? = null

    var assessmentType: String? = null

    /**
     * The caller must keep and dispose the returned Disposable to cancel the request. The
     * doFinally hook then runs on disposal as well as after success or error.
     */
    fun loadAssessmentResults(
        assessmentType: String,
        assessmentId: String?,
        view: AssessmentResultsView
    ): Disposable {
        view.showError(false)
        // Under RxJava's two-argument subscribe, ResultsConsumer with 1 receives emitted values
        // and ResultsConsumer with 2 receives errors.
        return restClientLorriro.fetchAssessment(assessmentType, assessmentId)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSubscribe(ActionConsumer(view))
            .doFinally(UiActionRunnable(view))
            .subscribe(ResultsConsumer(this, 1), ResultsConsumer(this, 2))
    }

    interface AssessmentResultsView {
        fun showError(show: Boolean)

        fun showResults(results: HealthRiskAssessmentResults)

        fun showEmpty()

        fun showCompleted()

        fun showLoading(show: Boolean)

        /** showLoading under the name the shared consumer calls. */
        fun setLoading(loading: Boolean) = showLoading(loading)

        fun close()

        fun openLink(url: String)

        fun openCta(cta: AssessmentCta)

        fun showErrorMessage(message: String)

        fun openAssessment(assessmentType: String, assessmentId: String)
    }
}
