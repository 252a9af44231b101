/*
 * Shows the full leaderboard of one challenge as a paged list. onCreate builds a
 * LeaderboardPresenter2 from the app component. onViewCreated wires the toolbar to navigation and
 * sets up the list with a divider and a five-row skeleton. It then attaches itself as the
 * presenter's view and requests participants for the challengeId from the navigation arguments.
 * The presenter replies through showParticipants, which swaps the skeleton for the paged list.
 * onDestroyView detaches the presenter and drops the binding.
 */
package com.lorriro.feature.newchallenge.fullleaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.enterprise.challenge.Participant
import decoration.DividerDecoration
import app.inject.AppComponentImpl
import layouts.EmptyStateBinding
import app.challenge.leaderboard.FullLeaderboardFragmentArgs
import app.challenge.leaderboard.LeaderboardAdapter
import app.challenge.leaderboard.LeaderboardPresenter2
import androidx.paging.PagedList as ItemList
import login2.UserSessionManager
import views.hideSkeleton
import views.showSkeleton

class FullLeaderboardFragment : Fragment(), LeaderboardPresenter2.LeaderboardView {

    val navArgs : FullLeaderboardFragmentArgs by navArgs()
    lateinit var presenter: LeaderboardPresenter2
    /**
     * Non-null only between onCreateView and onDestroyView. The !! accesses below assume they run
     * inside that window.
     */
    var binding : EmptyStateBinding? = null
    lateinit var leaderboardAdapter: LeaderboardAdapter
    lateinit var loginManager: UserSessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is needed to reach the provider fields, and it throws if the app component is
        // of another type.
        val appComponent = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = LeaderboardPresenter2(
            challengeRepository = appComponent.reportProvider.get(),
            analytics = appComponent.managerAnalyticsProvider.get())

        loginManager = appComponent.userSessionManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater
        , container: ViewGroup?
        , savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        return EmptyStateBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbar.let { toolbar ->
            toolbar.setupWithNavController(toolbar.findNavController())
            toolbar.title = getString(R.string.leader_board)
        }

        leaderboardAdapter = LeaderboardAdapter(loginManager)
        binding!!.leaderboardList.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            it.adapter = leaderboardAdapter
            // The !! asserts that the divider drawable resource resolves.
            it.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.simple_divider_1dp)!!))
            // Placeholder rows stay until showParticipants hides the skeleton.
            it.showSkeleton(R.layout.skeleton_item_challenge_participant, itemCount = 5)
        }

        binding!!.countTitleLabel.text = navArgs.countTitle
        val challengeId = navArgs.challengeId
        // Attached before loadParticipants so that the presenter has a view to deliver results to.
        presenter.attachView(this)
        presenter.loadParticipants(challengeId)
    }

    /**
     * Called by the presenter and reads binding with !!, so it must only arrive while the view
     * exists.
     */
    override fun showParticipants(participants: ItemList<Participant>) {
        binding!!.leaderboardList.let {
            it.hideSkeleton()
            leaderboardAdapter.submitList(participants)
            it.scheduleLayoutAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached here so the presenter no longer refers to this view once the binding below is
        // released.
        presenter.detachView()
        binding = null
    }
}
