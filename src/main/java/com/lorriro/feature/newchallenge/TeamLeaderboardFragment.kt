/*
 * Shows a team leaderboard in a RecyclerView, fed by the activity-scoped SharedChallengeViewModel.
 * Analytics are taken from the app component in onCreate, and the binding is inflated in
 * onCreateView. onViewCreated then wires the adapter, shows skeleton rows and observes
 * teamLeaderboard. Each non-null emission logs a view event and pushes the user's team id, the
 * metric and the teams into LeaderboardAdapter. It also switches between a team-list mode, used
 * before the challenge starts or while enrolling, and a ranked mode. Row taps go back to the view
 * model through its teamDetailsSelectedSubject.
 */
package com.lorriro.feature.newchallenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge.ChallengeState
import app.challenge.SharedChallengeViewModel
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.enterprise.challenge.Team
import com.lorriro.ui.views.user.AvatarView
import layouts.FragmentRelationsBinding
import decoration.DividerDecoration
import views.gone
import views.hideSkeleton
import views.setVisible
import views.showSkeleton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import livedata.observe
import metrics.MetricFormatter

class TeamLeaderboardFragment : Fragment() {

    /**
     * Assigned in onViewCreated; reading it, or viewModel, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedChallengeViewModel: SharedChallengeViewModel

    /** The same shared model, under the name the leaderboard click reads. */
    val viewModel: SharedChallengeViewModel
        get() = sharedChallengeViewModel
    lateinit var managerAnalytics: ManagerAnalytics
    /**
     * Non-null only between onCreateView and onDestroyView; the !! accesses below rely on that
     * window.
     */
    private var binding: FragmentRelationsBinding? = null
    private val disposables: CompositeDisposable = CompositeDisposable()
    private lateinit var leaderboardAdapter: LeaderboardAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = LorriroApp.instance.component as AppComponentImpl
        managerAnalytics = appComponent.managerAnalyticsProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRelationsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment works on the same instance as other fragments
        // hosted by that activity.
        sharedChallengeViewModel =
            ViewModelProvider(requireActivity()).get(SharedChallengeViewModel::class.java)
        binding!!.leaderBoard.let { recyclerView ->
            val divider = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.simple_divider_1dp
            )
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            leaderboardAdapter = LeaderboardAdapter(sharedChallengeViewModel.teamDetailsSelectedSubject)
            recyclerView.adapter = leaderboardAdapter
            recyclerView.addItemDecoration(DividerDecoration(divider!!))
            // Five placeholder rows stay visible until the first non-null leaderboard emission
            // hides them.
            recyclerView.showSkeleton(R.layout.skeleton_item_challenge_participant, 5)

            binding!!.countTitleLabel.setOnClickListener { }
        }

        // A null emission is ignored, which leaves the skeleton or the last shown teams in place.
        observe(sharedChallengeViewModel.teamLeaderboard) { teamLeaderboardData ->
            if (teamLeaderboardData != null) {
                // Fires on every non-null emission, so repeated updates log the leaderboard view
                // more than once.
                managerAnalytics.trackEvent(
                    EventCategory.CHALLENGE,
                    EventAction.VIEW_CHALLENGE_LEADERBOARD,
                    EventLabel.withValue(
                        EventLabel.LABEL_CHALLENGE_DETAILS,
                        teamLeaderboardData.challenge.id.toString()
                    )
                )
                val teams = teamLeaderboardData.challenge.teams
                val usersTeamId = teamLeaderboardData.usersTeam
                val metric = teamLeaderboardData.challenge.metric

                binding!!.run {
                    leaderBoard.hideSkeleton()
                    // Team view, with names only and no rank or score, applies while the challenge
                    // has not started or is enrolling; any other state shows the ranked list.
                    val isTeamView =
                        sharedChallengeViewModel.currentChallengeState() is ChallengeState.ParticipantChallengeState.NotStarted || sharedChallengeViewModel.currentChallengeState() is ChallengeState.ParticipantChallengeState.Enrolling
                    leaderboardAdapter.isTeamView = isTeamView
                    leaderboardAdapter.highlightedTeamId = usersTeamId
                    leaderboardAdapter.metric = metric
                    // A null team list leaves the adapter's previous rows in place; otherwise the
                    // list is swapped whole and every row is rebound.
                    if (teams != null) {
                        leaderboardAdapter.teams = teams
                        leaderboardAdapter.notifyDataSetChanged()
                    }
                    // The rank description shows only in ranked mode, and the count title only in
                    // team view.
                    rankDescription.setVisible(isTeamView.not())
                    countTitleLabel.setVisible(isTeamView)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    /**
     * Renders one row per team and reports taps as team ids on the given subject; the fragment
     * sets metric, isTeamView, highlightedTeamId and teams before notifying.
     */
    class LeaderboardAdapter(
        val teamDetailsSelectedSubject: PublishSubject<Int>
    ) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {
        /**
         * Metric key passed to MetricFormatter; it is "steps" until the first leaderboard emission
         * overrides it.
         */
        var metric: String? = "steps"
        var teams: List<Team> = emptyList()
        var isTeamView: Boolean = false
        /**
         * Id of the team drawn with the highlight colour; it is 0 until the fragment sets the
         * user's team.
         */
        var highlightedTeamId = 0
        override fun getItemCount(): Int = teams.size

        /**
         * All rows share one type, 1 in team view and 0 otherwise, so onCreateViewHolder inflates
         * the matching layout for the whole list.
         */
        override fun getItemViewType(position: Int): Int = if (isTeamView) 1 else 0

        override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
            val team = teams[position]
            with(holder) {
                avatarView.bind(team.content.badgeSrc, team.content.name, true)
                displayNameView.text = team.content.name
                positionView.text = team.rank.toString()
                // Distance and duration are formatted with units from resources; other metrics as plain values
                countLabelView.text = when (metric) {
                    "distance", "duration" -> MetricFormatter.create(
                        metric,
                        team.teamValue.avg
                    ).format(itemView.context.resources)
                    else -> MetricFormatter.create(
                        metric,
                        team.teamValue.avg
                    ).toString()
                }
                // Team view hides rank and score; the else branch restores them because holders
                // are recycled across mode changes.
                if (isTeamView) {
                    positionView.gone()
                    countLabelView.gone()
                } else {
                    positionView.setVisible(true)
                    countLabelView.setVisible(true)
                }
                // The background is set in both branches so that a recycled row that was
                // highlighted returns to white.
                if (highlightedTeamId == team.id) {
                    itemView.setBackgroundColor((ContextCompat.getColor(itemView.context, R.color.blue_5)))
                } else itemView.setBackgroundColor((ContextCompat.getColor(itemView.context, R.color.white)))

                // The listener is replaced on each bind, so it captures the id of the team now
                // shown in this row.
                itemView.setOnClickListener { teamDetailsSelectedSubject.onNext(team.id) }
            }
        }

        /**
         * p1 is the view type from getItemViewType: 1 inflates the team-list row and 0 the ranked
         * row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, p1: Int): LeaderboardViewHolder {
            val view = if (p1 == 1) LayoutInflater.from(parent.context)
                .inflate(R.layout.item_challenge_team_list, parent, false)
            else LayoutInflater.from(parent.context)
                .inflate(R.layout.item_challenge_list, parent, false)
            return LeaderboardViewHolder(view)
        }

        inner class LeaderboardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val avatarView: AvatarView = view.findViewById(R.id.avatarView)
            val displayNameView: TextView = view.findViewById(R.id.displayName)
            val positionView: TextView = view.findViewById(R.id.position)
            val countLabelView: TextView = view.findViewById(R.id.countLabel)
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
