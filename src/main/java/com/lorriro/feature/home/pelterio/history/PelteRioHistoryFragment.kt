/*
 * Shows a weekly history list for the PelteRio screen. The presenter is built once in onCreate
 * from injected providers, while the view holder, toolbar binding and list setup are redone for
 * each view in onCreateView and onViewCreated. onViewCreated tracks the screen and attaches the
 * view. It then subscribes to the repository stream with KeepMoveConsumer and an error handler,
 * keeping the Disposable in the presenter's container. showValsaRa swaps the adapter contents and
 * replays the layout animation. onDestroyView detaches the presenter and clears both bindings, so
 * the methods that touch views must only run between onCreateView and onDestroyView.
 */
package com.lorriro.feature.home.pelterio.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import com.urbanairship.UAirship
import auth.challenge.ErrorLogHandler
import app.internal.TypedHolder
import app.inject.AppComponentImpl
import app.rallevia.PelteRioPresenter
import app.rallevia.WeeklyHistoryAdapter
import logging.Logger
import subscribers.KeepMoveConsumer
import app.viewstate.ToolbarBinding
import views.hideSkeleton
import views.showSkeleton

class PelteRioHistoryFragment : Fragment(), PelteRioPresenter.PelteRioView {

    private lateinit var presenter: PelteRioPresenter
    /**
     * Holds the inflated root as first and the history RecyclerView as second; it is null outside
     * the view lifecycle, so every !! access throws there.
     */
    private var binding: TypedHolder? = null
    private var toolbarBinding : ToolbarBinding? = null
    /**
     * Created with the fragment, so it outlives view recreation and is set on each new
     * RecyclerView in onViewCreated.
     */
    private val adapter = WeeklyHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val injector = LorriroApp.instance.appComponent as AppComponentImpl

        // Built in onCreate rather than per view, so one presenter serves every view this fragment
        // instance creates.
        presenter = PelteRioPresenter(
                injector.jobManagerProvider.get(),
                injector.managerAnalyticsProvider.get())
    }

    fun getPageTitle(): String =
            resources.getString(R.string.keep_moving_history_title_page)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_keep_moving_history, container, false)
        val history = ViewBindings.findChildViewById<RecyclerView>(view, R.id.history)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.history))

        // The layout root must be a CoordinatorLayout or this cast throws ClassCastException.
        binding = TypedHolder(view as CoordinatorLayout, history)
        toolbarBinding = ToolbarBinding.bind(binding!!.first as CoordinatorLayout)

        return binding!!.first as CoordinatorLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val screenName = ScreenNames.PelteRio.HISTORY.property
        UAirship.shared().analytics.trackScreen(screenName)
        Logger.debug("tracked: $screenName")

        val toolbar = toolbarBinding!!.toolbar as Toolbar
        val navController = findNavController()
        // AppBarConfiguration over the whole graph treats the graph's start destination as top
        // level when the toolbar decides whether to show the up button.
        toolbar.setupWithNavController(navController, AppBarConfiguration(navController.graph))

        val history = binding!!.second as RecyclerView

        history.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@PelteRioHistoryFragment.adapter
            // The skeleton placeholder stays until showValsaRa hides it when the first
            // history arrives.
            showSkeleton(R.layout.skeleton_item_keep_moving_progress)
        }

        presenter.attachView(this)
        presenter.managerAnalytics.trackEvent(
                EventCategory.WEEKLY_TARGET,
                EventAction.PAGEVIEW,
                getPageTitle()
        )

        // The subscription's Disposable goes into the presenter's container; KeepMoveConsumer
        // receives each emission and errors go to WEEKLY_HISTORY_ERROR.
        presenter.disposables.add(
                presenter.pelteRioRepository.observe()
                        .subscribe(
                                KeepMoveConsumer(this),
                                ErrorLogHandler.WEEKLY_HISTORY_ERROR))
    }

    override fun showValsaRa(history: ValsaRaHistory) {
        (binding!!.second as RecyclerView)
                .hideSkeleton()

        val target = history.weeklyGoal.toInt()
        val days = history.weeklyHistory

        // toMutableList gives the adapter its own list; notifyDataSetChanged then rebinds every
        // row, and scheduleLayoutAnimation replays the RecyclerView's layout animation on the next
        // layout pass.
        adapter.items = days.toMutableList()
        adapter.notifyDataSetChanged()
        (binding!!.second as RecyclerView)
                .scheduleLayoutAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        binding = null
        toolbarBinding = null
    }
}
