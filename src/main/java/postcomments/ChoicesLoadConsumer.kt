/*
 * Consumer run when an assessment loads. It rebuilds the question list from the answers given so
 * far and stores it on the presenter. It then pushes the title, the questions with their diff, the
 * progress and the next-button state to the view.
 */
package postcomments

import androidx.recyclerview.widget.DiffUtil
import assessment.AssessmentPresenter
import assessment.QuestionDiffCallback
import com.lorriro.rest.model.assessments.Assessment
import io.reactivex.functions.Consumer

/**
 * Shows a loaded assessment: its title and the questions its answers so far lead to.
 */
class ChoicesLoadConsumer(
    private val presenter: AssessmentPresenter,
    private val view: AssessmentPresenter.AssessmentView
) : Consumer<Assessment> {

    override fun accept(assessment: Assessment) {
        val questions = presenter.assessmentInfo.buildQuestionListAccordingToConditions(presenter.assessmentId)
        // The diff must run before presenter.questions is replaced, because it compares the old
        // list with the new one; true turns on move detection.
        val diff = DiffUtil.calculateDiff(QuestionDiffCallback(presenter.questions, questions), true)
        presenter.questions = questions
        view.showTitle(assessment.title)
        view.showQuestions(questions, diff)
        view.showProgress(presenter.currentIndex, questions.size - 1)
        view.setNextVisible(presenter.assessmentInfo.canMoveNext(questions, presenter.currentIndex))
    }
}
