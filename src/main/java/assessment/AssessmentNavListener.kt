/*
 * Handles the arrow clicks on the assessment pager strip by driving the fragment's presenter. Each
 * next click saves the current answer. On the last question it also submits the whole assessment
 * and shows loading while the request runs.
 */
package assessment

import app.di.ThrowableMapperFunction
import app.callback3.ActionConsumer
import com.lorriro.ui.assessments.AssessmentsFragment
import com.lorriro.ui.views.ArrowsPagerStrip

class AssessmentNavListener(private val fragment: AssessmentsFragment) : ArrowsPagerStrip.NavigationListener {
    override fun onNextClick() {
        val presenter = fragment.presenter1
        presenter.saveAnswer()
        // The last question is the one whose index equals the size minus one, so with 6 questions
        // that is index 5.
        if (presenter.currentIndex == presenter.questions.size - 1) {
            presenter.view?.showLoading(true)
            val assessmentId = presenter.assessmentId
            val assessmentRequest = presenter.assessmentInfo.buildSubmitAssessmentRequest(assessmentId)
            // The submit call is bound to the presenter's lifecycle, so it is disposed along with
            // the presenter.
            presenter.bindLifecycle(
                presenter.restClientLorriro.api.submitAssessment(assessmentId, assessmentRequest)
                    .onErrorResumeNext(ThrowableMapperFunction(presenter.restClientLorriro, 4))
                    .subscribeOn(presenter.subscribeScheduler)
                    .observeOn(presenter.observeScheduler)
                    .doOnSubscribe(TeamListLeaderBoardBinding(presenter, 0))
                    .doAfterTerminate(TeamListLeaderBoardBinding(presenter, 1))
                    .subscribe(TeamListLeaderBoardBinding(presenter, 2), ActionConsumer(presenter))
            )
        }
    }

    override fun onPreviousClick() {
        fragment.presenter1
    }
}
