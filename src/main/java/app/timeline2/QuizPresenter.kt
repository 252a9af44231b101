/*
 * Presents the timeline and quiz answers to a QuizView. loadQuiz streams paged timeline lists from
 * the repository to the view passed in. submitAnswer posts the chosen answer and shows the result
 * through the view held by BasePresenter. Both methods register their subscriptions with
 * bindLifecycle.
 */
package app.timeline2

import androidx.paging.PagedList
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.quiz.QuizAnswerRequest
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import com.lorriro.rest.model.timeline.quiz.QuizData
import app.timeline2.QuizPresenter.QuizView

class QuizPresenter(
    val timelineRepository: TimelineRepository,
    val managerAnalytics: ManagerAnalytics
) : BasePresenter<QuizView>() {

    interface QuizView {

        fun showTimeline(items: PagedList<DefaultTimelineEntry>)
        fun showError(message: String)
        fun showResult(isCorrect: Boolean, explanation : String, articleUrl: String)
        fun showExplanation(explanation: String)
        fun setAnswered(answered: Boolean)

    }
    
    fun loadQuiz(view: QuizView) {
        // Errors reach the view through doOnError, and the empty error consumer keeps RxJava from
        // treating them as unhandled.
        bindLifecycle(
            timelineRepository
                .timeline()
                .doOnError { e -> view.showError(e.message ?: "") }
                .subscribe(
                    { timelineItems -> view.showTimeline(timelineItems) },
                    { })
        )
    }

    fun submitAnswer(isCorrect: Boolean, data: QuizData) {
        // The first choice is used when isCorrect is true and the last one otherwise; a null
        // choices list or choice id throws.
        val answer = with(data.choices!!) {
            if (isCorrect) first() else last()
        }
        val answerSubmit = QuizAnswerRequest(
            quizId = data.id,
            choiceId = answer.id!!
        )

        bindLifecycle(
            timelineRepository
                .restClientTimeline
                .submitQuizAnswer(answerSubmit)
                .subscribeOn(timelineRepository.ioScheduler)
                .observeOn(timelineRepository.uiScheduler)
                .subscribe({}, {})
        )

        // The result is shown at once from the chosen choice's own isCorrect flag, without waiting
        // for the submission to finish.
        view?.showResult(answer.isCorrect, data.explanation!!, data.quizRelatedArticle!!.url)
    }
}
