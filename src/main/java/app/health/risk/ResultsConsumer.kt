package app.health.risk

import com.lorriro.rest.model.assessments.HealthRiskAssessmentResults
import io.reactivex.functions.Consumer

/**
 * Kind 1 shows loaded assessment results (or the empty state when they hold no factors); kind 2
 * shows the error state.
 */
class ResultsConsumer(private val presenter: AssessmentResultsPresenter, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val view = presenter.view ?: return
        if (kind == 1) {
            val results = value as HealthRiskAssessmentResults
            presenter.results = results
            if (results.factors.isEmpty()) view.showEmpty() else view.showResults(results)
        } else {
            view.showError(true)
        }
    }
}
