/*
 * Hosts the question pager and acts as the view of an AssessmentPresenter, which it builds itself
 * from the app component in onViewCreated. Choice clicks flow from the page buttons through
 * QuestionsAdapter.choiceClicks into answer. answer stores the choice in the presenter's
 * assessment info, asks the presenter to update the questions and re-enables the right arrow.
 * onViewCreated sets the assessment id, attaches the view and subscribes to choices before calling
 * loadChoices. View callbacks go through a nullable Views holder that exists only between
 * onViewCreated and onDestroyView.
 */
package com.lorriro.ui.assessments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.inject.AppComponentImpl
import assessment.ActionToHealthRiskResultsFragment
import assessment.AssessmentNavListener
import assessment.AssessmentPresenter
import assessment.PageChangeListener
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.rest.model.assessments.Choice
import com.lorriro.rest.model.assessments.Question
import com.lorriro.ui.views.ArrowsPagerStrip
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The questionnaire: one question a page, answered by picking a choice; the arrows step through
 * the questions and the last one submits the assessment.
 */
class AssessmentsFragment : Fragment(), AssessmentPresenter.AssessmentView {

    /**
     * Assigned in onViewCreated before any other use, including on the showResults path, so
     * onDestroyView can always read it after a created view.
     */
    lateinit var presenter1: AssessmentPresenter
    private val adapter = QuestionsAdapter()
    /**
     * Null outside the view's lifetime, so the callbacks using ?. do nothing once the view is
     * destroyed.
     */
    private var views: Views? = null

    /**
     * Looks up the layout's views once per created view.
     */
    private class Views(root: View) {
        val title: TextView = root.findViewById(R.id.assessmentTitle)
        val progress: ProgressBar = root.findViewById(R.id.assessmentProgress)
        val pager: ViewPager2 = root.findViewById(R.id.questionsPager)
        val arrows: ArrowsPagerStrip = root.findViewById(R.id.arrows)
        val loading: ProgressBar = root.findViewById(R.id.loading)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_assessments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter1 = AssessmentPresenter(
            component.dataServiceProvider.get(),
            Schedulers.io(),
            AndroidSchedulers.mainThread(),
            component.trackerProvider.get(),
            component.managerAnalyticsProvider.get()
        )
        val views = Views(view)
        this.views = views
        views.pager.adapter = adapter
        // Swiping is off, so pages change only when currentItem is set in code, as
        // scrollToPosition does.
        views.pager.isUserInputEnabled = false
        // PageChangeListener receives this fragment along with the page changes.
        views.pager.registerOnPageChangeCallback(PageChangeListener(this))
        views.arrows.viewPager = views.pager
        views.arrows.arrowListener = AssessmentNavListener(this)

        // Missing arguments act as an empty bundle, giving assessment id "" and showResults false.
        val args = arguments ?: Bundle()
        val assessmentId = args.getString("assessmentId") ?: ""
        // On the results path the fragment navigates with the same id and returns before
        // attachView, which is why onDestroyView checks isAttached.
        if (args.getBoolean("showResults")) {
            findNavController().navigate(ActionToHealthRiskResultsFragment(assessmentId))
            return
        }
        // The id is set before attaching and loading, because answer keys the stored answers by
        // it.
        presenter1.assessmentId = assessmentId
        presenter1.attachView(this)
        // The subscription is made before loadChoices; the adapter's PublishSubject does not
        // replay, so a click emitted with no subscriber is lost.
        presenter1.bindLifecycle(observeChoices().subscribe { choice -> answer(choice) })
        presenter1.loadChoices(this)
    }

    /**
     * Keeps the picked choice as the answer to the current question; the questions that depend on
     * it are shown or hidden.
     */
    private fun answer(choice: Choice) {
        // The question on the current page; currentIndex must lie within questions or this throws.
        val question = presenter1.questions[presenter1.currentIndex]
        // Answers are stored per assessment id, then per question id. The inner map is created on
        // the first answer to that assessment.
        val answers = presenter1.assessmentInfo.answers.getOrPut(presenter1.assessmentId) { HashMap() }
        // A one-element list replaces any earlier answer, so picking B after A leaves only B's
        // value.
        answers[question.id] = listOf(choice.value)
        presenter1.updateQuestions(question.id)
        // canMoveNext is evaluated after updateQuestions, so it sees the updated question list.
        setNextVisible(presenter1.assessmentInfo.canMoveNext(presenter1.questions, presenter1.currentIndex))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Guarded because the showResults path returns before the view is attached.
        if (presenter1.isAttached()) presenter1.detachView()
        // Drops the view references so the destroyed hierarchy is not held.
        views = null
    }

    override fun showProgress(current: Int, max: Int) {
        // max goes first because ProgressBar clamps progress to its current max. With an old max
        // of 5, showing 7 of 10 would otherwise stop at 5.
        views?.progress?.max = max
        views?.progress?.progress = current
    }

    override fun showQuestions(questions: List<Question>, diffResult: DiffUtil.DiffResult) {
        // The new list must be in place before dispatching, since the dispatched updates make the
        // pager bind pages from adapter.questions.
        adapter.questions = questions
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun showError(throwable: Throwable) {
        // Falls back to the generic error text when the throwable has no message.
        Toast.makeText(requireContext(), throwable.message ?: getString(R.string.error_completing_request), Toast.LENGTH_LONG).show()
    }

    override fun showLoading(loading: Boolean) {
        views?.loading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The same subject that onViewCreated subscribes to for answers.
     */
    override fun observeChoices(): Observable<Choice> = adapter.choiceClicks

    /**
     * Unlike the other callbacks, this throws if called while no view exists. It emits on clicks
     * of the arrow strip as a whole.
     */
    override fun observeNext(): Observable<Any> = RxView.clicks(views!!.arrows)

    override fun scrollToPosition(currentIndex: Int) {
        views?.pager?.currentItem = currentIndex
    }

    override fun setNextVisible(visible: Boolean) {
        views?.arrows?.setRightEnabled(visible)
    }

    override fun showTitle(title: String?) {
        views?.title?.text = title
    }

    override fun navigateToHabitSelection() {
        // Hands the assessment id to HabitSelectionActivity, then finishes the host activity.
        startActivity(HabitSelectionActivity.createIntent(requireContext(), presenter1.assessmentId))
        close()
    }

    override fun navigateToHraResults(id: String) {
        // Navigates to the results screen for the given id.
        findNavController().navigate(ActionToHealthRiskResultsFragment(id))
    }

    override fun navigateToDashboard() {
        // Leaving for the dashboard means finishing the host activity.
        close()
    }

    override fun close() {
        requireActivity().finish()
    }

    /**
     * One page a question; a click on a choice reports that choice.
     */
    class QuestionsAdapter : RecyclerView.Adapter<QuestionsAdapter.Holder>() {

        /**
         * Set by showQuestions before each diff is dispatched; each position is one page.
         */
        var questions: List<Question> = emptyList()
        /**
         * One subject shared by every page; it emits the Choice behind each clicked button.
         */
        val choiceClicks: PublishSubject<Choice> = PublishSubject.create()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.questionTitle)
            val subtitle: TextView = view.findViewById(R.id.questionSubtitle)
            val choices: LinearLayout = view.findViewById(R.id.choices)
        }

        override fun getItemCount(): Int = questions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_assessment_question, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val question = questions[position]
            holder.title.text = question.title
            holder.subtitle.text = question.subtitle
            // Removes the buttons left from the question this recycled holder showed before.
            holder.choices.removeAllViews()
            // Null choices give a page with no buttons.
            question.choices.orEmpty().forEach { choice ->
                val button = Button(holder.itemView.context)
                button.text = choice.label
                // Each listener captures its own choice, so the emitted value matches the button
                // clicked.
                button.setOnClickListener { choiceClicks.onNext(choice) }
                holder.choices.addView(button)
            }
        }
    }
}
