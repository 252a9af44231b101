/*
 * Lists the participants of a challenge. onCreate builds a presenter from the application
 * component, and onCreateView inflates the layout and binds its views. onViewCreated sets up the
 * toolbar and list, shows skeleton rows, attaches the presenter, records an analytics event and
 * subscribes to the challenge service for the participants of the challenge ID in the navigation
 * args. The subscription goes into the presenter's disposables, and onDestroyView detaches the
 * presenter before dropping the binding.
 */
package com.lorriro.feature.newchallenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge.ChallengeParticipantsFragmentArgs
import app.challenge.ChallengeParticipantsPresenter
import app.challenge.ParticipantsAdapter
import app.callback3.ActionConsumer
import app.inject.AppComponentImpl
import auth.challenge.ErrorLogHandler
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lorriro.LorriroApp
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings as ViewFinder
import androidx.navigation.ui.setupWithNavController as setupToolbar
import binding.EmptyStateBinding
import decoration.DividerDecoration
import io.reactivex.internal.functions.Functions
import views.showSkeleton as setSkeleton

class ChallengeParticipantsFragment : Fragment() {
    /**
     * Created once per fragment instance, so the same adapter is set on each new RecyclerView
     * after the view is recreated.
     */
    @JvmField
    val adapter = ParticipantsAdapter()
    /**
     * Built in onCreate, before any view exists.
     */
    private lateinit var presenter: ChallengeParticipantsPresenter

    private val navArgs: ChallengeParticipantsFragmentArgs by navArgs()

    @JvmField
    var binding: EmptyStateBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has always returned before onViewCreated, so binding is set here.
        val binding = binding!!
        val toolbar = binding.toolbar
        toolbar.setupToolbar(toolbar.findNavController())
        // Set after setupToolbar, so it overrides the title that call took from the destination
        // label.
        toolbar.title = getString(R.string.challenge_participants_title)

        binding.participantList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.participantList.adapter = adapter
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.simple_divider_1dp)
        // The force-unwrap throws if the divider drawable cannot be loaded.
        binding.participantList.addItemDecoration(DividerDecoration(drawable!!))
        // Shows skeleton rows built from the participant skeleton layout before any data is
        // requested.
        binding.participantList.setSkeleton(R.layout.skeleton_item_challenge_participant, 5)

        val challengeId = navArgs.challengeId
        // Attached before the request starts; detachView in onDestroyView undoes this.
        presenter.attachView(this)
        // The label combines the challenge-details label with challengeId.
        presenter.managerAnalytics.trackEvent(
            EventCategory.CHALLENGE,
            EventAction.VIEW_CHALLENGE_PARTICIPANTS,
            EventLabel.build(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId)
        )
        // The arguments are onNext, onError, onComplete and onSubscribe: each value goes to
        // ActionConsumer with this fragment, errors go only to ERROR_LOGGER, and completion and
        // subscription take no action. Because this runs on every view creation, returning from
        // the back stack issues a new request.
        val subscription = presenter.challengeService.getParticipants(challengeId).subscribe(ActionConsumer(this), ErrorLogHandler.ERROR_LOGGER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // The subscription is held by the presenter's disposables, not by the fragment.
        presenter.disposables.add(subscription)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the app component is another implementation.
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = ChallengeParticipantsPresenter(component.reportProvider.get(), component.managerAnalyticsProvider.get(), 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_challenge_participants, container, false)
        // Each lookup throws a NullPointerException naming the resource if the layout lacks that
        // ID.
        val appBarLayout = ViewFinder.findChildViewById<AppBarLayout>(root, R.id.app_bar_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.app_bar_layout)
            )
        val collapsingToolbarLayout = ViewFinder.findChildViewById<CollapsingToolbarLayout>(root, R.id.collapsing_toolbar_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.collapsing_toolbar_layout)
            )
        val noParticipans = ViewFinder.findChildViewById<TextView>(root, R.id.noParticipans)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.noParticipans)
            )
        val participanList = ViewFinder.findChildViewById<RecyclerView>(root, R.id.participanList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.participanList)
            )
        val toolbar = ViewFinder.findChildViewById<Toolbar>(root, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.toolbar)
            )
        // The cast requires the layout root to be a CoordinatorLayout.
        val binding = EmptyStateBinding(
            root as CoordinatorLayout,
            appBarLayout,
            collapsingToolbarLayout,
            noParticipans,
            participanList,
            toolbar,
        )
        this.binding = binding
        // binding.root is the same view as the inflated root.
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches before the binding is cleared, which undoes attachView from onViewCreated.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }
}
