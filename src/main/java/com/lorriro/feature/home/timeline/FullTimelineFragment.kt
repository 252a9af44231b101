/*
 * Shows a paged timeline of cards in a list and acts as the view for a QuizPresenter, forwarding
 * card clicks to it and rendering what it sends back. onViewCreated builds the presenter from the
 * app component, sets up the toolbar, list and pull-to-refresh, attaches itself, subscribes the
 * adapter's click streams and then asks the presenter to load. The presenter answers through
 * showTimeline, showExplanation, showResult, showError and setAnswered. The binding exists only
 * between onCreateView and onDestroyView, where the presenter is detached.
 */
package com.lorriro.feature.home.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import com.urbanairship.UAirship
import app.browser.CustomTabsHelper
import app.analytics.CallbackDispatcher
import databinding.FullTimelineBinding
import debug.log
import app.inject.AppComponentImpl
import io.reactivex.subjects.PublishSubject
import auth.challenge.ErrorLogHandler
import androidx.paging.PagedList
import app.ui.actions.RefreshListenerAdapter
import app.ui.ChallengeMapper
import app.ui.ErrorLogger
import views.hideSkeleton
import views.showSkeleton
import app.timeline2.ActionQuizCardToQuizDialog
import timeline.PresenterCallback
import app.timeline2.QuizPresenter
import app.timeline2.TimelineAdapter
import ui.tint

class FullTimelineFragment : Fragment(), QuizPresenter.QuizView {
    /**
     * Created once per fragment instance, so it outlives each view; its delegates supply the click
     * streams subscribed below.
     */
    private val adapter = TimelineAdapter()
    /**
     * Every emission, of any type, goes to a CallbackDispatcher for the presenter and this
     * fragment.
     */
    val pendingSubject = PublishSubject.create<Any>()
    /**
     * Non-null only between onCreateView and onDestroyView; each binding!! below must run while
     * the view exists or it throws.
     */
    private var binding: FullTimelineBinding? = null

    /**
     * Assigned in onViewCreated; a fresh presenter is built each time the view is recreated.
     */
    private lateinit var presenter: QuizPresenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_full_timeline, container, false)
        binding = FullTimelineBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast exposes the provider fields; any other component implementation throws
        // ClassCastException here.
        val component = LorriroApp.instance.component as AppComponentImpl

        val timelineRepository = component.jobProvider.get()
        val managerAnalytics = component.managerAnalyticsProvider.get()
        presenter = QuizPresenter(timelineRepository, managerAnalytics)

        // Set up toolbar navigation
        val toolbar = binding!!.toolbar
        val navController = findNavController()
        // Built from the whole graph, so only its start destination counts as top level and other
        // destinations show an Up arrow.
        val appBarConfig = AppBarConfiguration(navController.graph)
        toolbar.setupWithNavController(navController, appBarConfig)

        // recycler view

        binding!!.timelineCardsView.apply {
            layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            // The qualified this picks the fragment's adapter, not the RecyclerView's own adapter
            // property in scope inside apply.
            adapter = this@FullTimelineFragment.adapter
        }

        binding!!.refreshLayout.apply {
            tint()
            setOnRefreshListener(RefreshListenerAdapter(this@FullTimelineFragment))
        }

        // Attached before the subscriptions and loadQuiz so any callback they trigger already has
        // a view.
        presenter.attachView(this)

        presenter.disposables.add(
            pendingSubject.subscribe(CallbackDispatcher(presenter, this), ErrorLogHandler.PENDING_ERROR)
        )

        // the index tells the presenter which card stream the item came from
        presenter.disposables.add(
            articleStream().subscribe(PresenterCallback(presenter, 0), ErrorLogger.ARTICLE_ERROR)
        )

        presenter.disposables.add(
            competitionStream().subscribe(PresenterCallback(presenter, 1), ChallengeMapper.COMPETITION_ERROR)
        )

        presenter.disposables.add(
            quizPromptStream().subscribe(PresenterCallback(presenter, 2), ErrorLogHandler.QUIZ_PROMPT_ERROR)
        )

        presenter.disposables.add(
            quizResultStream().subscribe(PresenterCallback(presenter, 3), ErrorLogger.QUIZ_RESULT_ERROR)
        )

        // Runs last, after all four click streams are connected.
        presenter.loadQuiz(this)

        UAirship.shared().analytics.trackScreen("Dashboard")

        log("tracked: Dashboard")
    }

    /**
     * The four stream getters read from the adapter's delegates; subscription order gives them
     * indexes 0 to 3.
     */
    fun articleStream() = adapter.challengeDelegate.clicks

    fun competitionStream() = adapter.challengeAdapterDelegate.competitionClicks

    fun quizPromptStream() = adapter.headerDelegate.firstChoiceClicks

    fun quizResultStream() = adapter.headerDelegate.secondChoiceClicks

    override fun showTimeline(timeline: PagedList<DefaultTimelineEntry>) {
        // Replaces the adapter's current paged list with the new one.
        adapter.submitList(timeline)
        // replay the layout animation for the new items
        binding!!.timelineCardsView.scheduleLayoutAnimation()
    }

    /**
     * Opens the challenge in a separate activity rather than through the navigation graph.
     */
    override fun showExplanation(challengeId: String) {
        val intent = ChallengeActivity.newIntent(requireContext(), challengeId)
        startActivity(intent)
    }

    override fun showResult(correct: Boolean, explanation: String, url: String) {
        // The action's arguments reach QuizAnswerDialog, which reads isCorrect and explanation
        // from them.
        findNavController()
            .navigate(ActionQuizCardToQuizDialog(correct, explanation, url))
    }

    override fun showError(url: String) {
        val title = getString(R.string.article)
        // Opens the URL in a Custom Tab.
        CustomTabsHelper.openUrl(requireContext(), url, true)
    }

    override fun setAnswered(answered: Boolean) {
        // true shows skeleton placeholder rows; false stops the refresh spinner (answered is false
        // in that branch) and removes the skeleton.
        if (answered) {
            binding!!.timelineCardsView.showSkeleton(R.layout.skeleton_item_topic_articles)
        } else {
            binding!!.refreshLayout.isRefreshing = answered
            binding!!.timelineCardsView.hideSkeleton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Cleared after detaching so the destroyed view hierarchy is not retained by the fragment.
        binding = null
    }
}
