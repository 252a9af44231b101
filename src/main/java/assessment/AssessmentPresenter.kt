/*
 * Drives a question-by-question assessment. It holds the question list, the current position and
 * the assessment id, and it sends answers and loads choices through the REST service with RxJava.
 * Work runs on the subscribe scheduler, results arrive on the observe scheduler, and each
 * subscription is bound to the presenter's lifecycle. assessmentId must be set before saveAnswer
 * or loadChoices runs.
 */
package assessment

import app.di.ThrowableMapperFunction
import app.di.LorriroService
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.assessments.AssessmentInfo
import com.lorriro.rest.model.assessments.Choice
import com.lorriro.rest.model.assessments.Question
import androidx.recyclerview.widget.DiffUtil
import errorlogs.LOG_ERROR_ASSESSMENT_LOAD
import errorlogs.LOG_ERROR_ASSESSMENT_START
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import login2.LocalDataStore
import assessment.ViewUpdateConsumer
import assessment.ViewUpdateConsumer as FeatureFlagViewHolder
import logging.Logger2
import postcomments.ChoicesLoadConsumer
import rxcallbacks.ON_ASSESSMENT_SAVED

class AssessmentPresenter(
    val restClientLorriro: LorriroService,
    val subscribeScheduler: Scheduler,
    val observeScheduler: Scheduler,
    val modelManager: LocalDataStore,
    val managerAnalytics: ManagerAnalytics
) : BasePresenter<AssessmentPresenter.AssessmentView>() {

    interface AssessmentView {
        fun showProgress(current: Int, max: Int)
        fun showQuestions(questions: List<Question>, diffResult: DiffUtil.DiffResult)
        fun showError(throwable: Throwable)
        /** A failed submit, shown as any other error. */
        fun showSubmitError(throwable: Throwable) = showError(throwable)
        fun showLoading(loading: Boolean)
        fun observeChoices(): Observable<Choice>
        fun observeNext(): Observable<Any>
        fun scrollToPosition(currentIndex: Int)
        fun setNextVisible(visible: Boolean)
        fun showTitle(title: String?)
        fun navigateToHabitSelection()
        fun navigateToHraResults(id: String)
        fun navigateToDashboard()


        fun close()
    }

    /**
     * This is read once, when the presenter is built. It builds the save and submit requests and
     * the condition-filtered question lists.
     */
    val assessmentInfo: AssessmentInfo = modelManager.assessments

    var questions: MutableList<Question> =  mutableListOf()

    lateinit var assessmentId: String

    var currentIndex = 0

    private var answersByQuestion = HashMap<String, String>()

    fun updateQuestions(questionId: String){
        if(answersByQuestion.containsKey(questionId)){
            val newQuestions = assessmentInfo.buildQuestionListAccordingToConditions(assessmentId)

            // the diff is only calculated while a view is attached
            view?.showQuestions(newQuestions, DiffUtil.calculateDiff(QuestionDiffCallback(questions,newQuestions),true))

            // The list is replaced only after the diff has been computed, because the diff
            // compares the old list with the new one.
            questions = newQuestions

            // The maximum passed is the last index, so 5 questions give a maximum of 4.
            view?.showProgress(currentIndex,newQuestions.size-1)
        }
    }

    /**
     * The checks run in order: HRA results take priority over habit selection, and the dashboard
     * is the fallback. With no view attached, nothing navigates.
     */
    fun navigateAfterCompletion(assessmentId: String,view: AssessmentView?){
        if(assessmentInfo.redirectToHraResultsPage(assessmentId)){
            view?.navigateToHraResults(assessmentId)

        }
        else if(assessmentInfo.redirectToHabitSelectionPage(assessmentId)){
            view?.navigateToHabitSelection()
        }
        else{
            view?.navigateToDashboard()
        }
    }

    fun saveAnswer() {
        try {
            // Only an unset assessmentId is caught here. It throws on this line, so the case is
            // logged and no request is sent.
            val request = assessmentInfo.buildSaveAssessmentRequest(assessmentId, questions[currentIndex].id)
            // retry(2) resubscribes up to twice after an error. That allows at most three attempts
            // before the error callback runs.
            val disposable: Disposable = restClientLorriro.api.saveAssessment(assessmentId, request)
                .onErrorResumeNext(ThrowableMapperFunction(restClientLorriro,6))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .retry(2)
                .subscribe(ON_ASSESSMENT_SAVED, LOG_ERROR_ASSESSMENT_START)

            this.bindLifecycle(disposable)
        }
        catch (e: UninitializedPropertyAccessException){
            Logger2.log("Assessment id is empty")
        }
    }

    fun loadChoices(view: AssessmentView) {
        // The doOnSuccess callback runs before ChoicesLoadConsumer receives the loaded assessment.
        val disposable: Disposable = restClientLorriro.api.loadAssessment(assessmentId)
            .onErrorResumeNext(ThrowableMapperFunction(restClientLorriro,11))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSubscribe(ViewUpdateConsumer(view,
                2))
            .doAfterTerminate(
                FeatureFlagViewHolder(view, 1))
            .doOnSuccess(
                AssessmentResultCallback(this, assessmentId, 1))
            .subscribe(ChoicesLoadConsumer(this,view), LOG_ERROR_ASSESSMENT_LOAD)

        bindLifecycle(disposable)
    }

    fun restoreView(view: AssessmentView,title: String){

        view.showTitle(title)

        view.showProgress(currentIndex,questions.size-1)

        // Diffing from an empty list makes every question an insertion, so 4 questions give 4
        // inserts and the whole list is populated.
        val callback = QuestionDiffCallback(ArrayList(),questions)
        val diffResult = DiffUtil.calculateDiff(callback,true)

        view.showQuestions(questions,diffResult)

        // Scrolling comes last, after the questions are shown, so the restored position already
        // exists in the list.
        view.scrollToPosition(currentIndex)
    }

}
