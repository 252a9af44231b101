/*
 * Shows a short challenge leaderboard fed by the activity-scoped SharedChallengeViewModel. Until a
 * non-null smallLeaderboardData value arrives, the list shows five skeleton rows. Each value hides
 * the skeleton, sets the title and switches between the rank description and the count title by
 * challenge state. It also hands the participants to LeaderboardAdapter and shows the
 * full-leaderboard button only above 20 participants. The adapter chooses row layouts from the
 * challengeState the fragment assigns, and a click on the full-leaderboard button is pushed into
 * the shared view model's fullLeaderboardClicks.
 */
package com.lorriro.feature.newchallenge

import activitylog.ActivityLogSerializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge.ActivityNames
import app.challenge.ChallengeState
import app.challenge.ChallengeState.ParticipantChallengeState.Completed
import app.challenge.ChallengeState.ParticipantChallengeState.Joined
import app.challenge.ChallengeState.ParticipantChallengeState.Left
import app.challenge.SharedChallengeViewModel
import app.challenge.SubjectClickListener
import app.challenge.UserClickListener
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.enterprise.challenge.Participant
import com.lorriro.ui.views.user.AvatarView
import androidx.core.content.ContextCompat
import databinding.FragmentMedicationSmokingBinding
import decoration.DividerDecoration
import androidx.viewbinding.ViewBindings
import livedata.observe
import app.inject.AppComponentImpl
import io.reactivex.disposables.CompositeDisposable
import login2.UserSessionManager
import views.hideSkeleton
import views.showSkeleton

class SmallLeaderboardFragment : Fragment() {

    /**
     * Taken from the app component and also passed to the adapter, which uses it for the current
     * user's id and the isCurrentUser check.
     */
    private lateinit var repository: UserSessionManager
    /**
     * Created once in onCreate and kept across view recreation, so its participants and
     * challengeState stay until the next emission replaces them.
     */
    private lateinit var leaderboardAdapter: LeaderboardAdapter
    private lateinit var sharedChallengeViewModel: SharedChallengeViewModel
    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    private var binding: FragmentMedicationSmokingBinding? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository =
            (LorriroApp.instance.appComponent as AppComponentImpl).userSessionManager()
        leaderboardAdapter = LeaderboardAdapter(repository)
        sharedChallengeViewModel = ViewModelProvider(requireActivity()).get(SharedChallengeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_challenges_small_leaderboard, container, false)
        // Bind the required child views; a missing one fails with its resource name.
        var missingId = R.id.countTitleLabel
        // Views are looked up in the order count title, full-leaderboard button, list, rank
        // description. missingId is advanced before each lookup, so the exception names the first
        // absent one.
        val countTitleLabel = ViewBindings.findChildViewById<View>(view, R.id.countTitleLabel) as TextView?
        if (countTitleLabel != null) {
            missingId = R.id.fullLeaderboardButton
            val fullLeaderboardButton = ViewBindings.findChildViewById<View>(view, R.id.fullLeaderboardButton) as TextView?
            if (fullLeaderboardButton != null) {
                missingId = R.id.leaderBoard
                val leaderBoard = ViewBindings.findChildViewById<View>(view, R.id.leaderBoard) as RecyclerView?
                if (leaderBoard != null) {
                    missingId = R.id.rankDescription
                    val rankDescription = ViewBindings.findChildViewById<View>(view, R.id.rankDescription) as TextView?
                    if (rankDescription != null) {
                        // The root cast throws ClassCastException if the layout root is not a
                        // LinearLayout.
                        binding = FragmentMedicationSmokingBinding(
                            view as LinearLayout,
                            countTitleLabel,
                            fullLeaderboardButton,
                            leaderBoard,
                            rankDescription
                        )
                        return binding!!.root()
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null values are skipped, so the skeleton stays until real data arrives.
        observe(sharedChallengeViewModel.smallLeaderboardData) { smallLeaderboardUiDataNullable ->
            smallLeaderboardUiDataNullable?.let { smallLeaderboardUiData ->

                // Hide loading state.
                (binding!!.leaderBoard as RecyclerView).apply {
                    hideSkeleton()
                }

                // The title is derived from the challenge's activity rather than from a fixed
                // string.
                val title = ActivityNames.title(requireContext(), smallLeaderboardUiData.challengeActivity)
                (binding!!.countTitleLabel as TextView).apply {
                    text = title
                }
                // The state is assigned before notifyDataSetChanged so the rebuild uses it.
                // Reading the lateinit before this first assignment throws. While participants is
                // still the empty default, the adapter never reads it.
                leaderboardAdapter.challengeState = sharedChallengeViewModel.currentChallengeState()
                // Joined shows the rank description and hides the count title, and Left or
                // Completed does the reverse. Any other state throws and ends the observer with an
                // exception.
                when (sharedChallengeViewModel.currentChallengeState()) {
                    is Joined -> {
                        (binding!!.rankDescription as TextView).visibility = View.VISIBLE
                        (binding!!.countTitleLabel as TextView).visibility = View.GONE
                    }
                    is Left, is Completed -> {
                        (binding!!.rankDescription as TextView).visibility = View.GONE
                        (binding!!.countTitleLabel as TextView).visibility = View.VISIBLE
                    }
                    else -> throw UnsupportedOperationException("State is not supported")
                }
                // A null participant list keeps the previous rows, and notifyDataSetChanged
                // rebinds every row.
                smallLeaderboardUiData.participants?.let { participants ->
                    // Update content.
                    leaderboardAdapter.participants = participants
                    leaderboardAdapter.notifyDataSetChanged()
                }
                (binding!!.fullLeaderboardButton as TextView).visibility = if (smallLeaderboardUiData.participantsCount > 20) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Each emission sets a new listener that replaces the previous one.
                val fullLeaderboardClicks = sharedChallengeViewModel.fullLeaderboardClicks
                (binding!!.fullLeaderboardButton as TextView).setOnClickListener(SubjectClickListener(fullLeaderboardClicks, 1))
            }
        }
        (binding!!.leaderBoard as RecyclerView).apply {
            // A vertical list with a one-pixel divider. The !! throws if the drawable cannot be
            // loaded.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = leaderboardAdapter
            addItemDecoration(DividerDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.simple_divider_1dp)!!
            ))
            // Show loading state until the leaderboard data arrives.
            showSkeleton(R.layout.skeleton_item_challenge_participant, 5)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // clear() disposes anything held but leaves the container usable for later views.
        disposables.clear()
    }

    class LeaderboardAdapter(private val repository: UserSessionManager)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The fragment replaces this list as a whole and must call a notify method afterwards.
         */
        var participants: List<Participant> = emptyList()
        override fun getItemCount() = participants.size
        lateinit var challengeState: ChallengeState

        /**
         * Type 0 for Joined and 1 for any other state, so after a state change RecyclerView does
         * not hand back holders of the other kind. onCreateViewHolder switches on challengeState,
         * not on viewType.
         */
        override fun getItemViewType(position: Int): Int = if (challengeState is Joined) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Joined rows use SkeletonViewHolder around a FragmentMedicationSmokingBinding. Left
            // and Completed rows inflate item_challenge_leaderboard_participant, whose root must
            // be a LeaderboardParticipantItem. Any other state throws.
            return when (challengeState) {
                is Joined -> {
                    val binding = FragmentMedicationSmokingBinding.inflate(inflater, parent, false)
                    SkeletonViewHolder(binding)
                }
                is Left, is Completed -> {
                    val binding = ActivityLogSerializer(inflater.inflate(
                        R.layout.item_challenge_leaderboard_participant,
                        parent,
                        false
                    ) as LeaderboardParticipantItem)
                    LeaderboardParticipantViewHolder(binding)
                }
                else -> throw UnsupportedOperationException("State $challengeState is not supported")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The user is read up front because both the row content and the click handling need
            // it.
            val user = participants[position].user
            // The non-Left, non-Completed branch fills the avatar from the profile picture and
            // display name and puts the name in the text field.
            when (challengeState) {
                is Left, is Completed -> {
                    // The cast holds because the holder was created under the same state that is
                    // being bound.
                    val viewHolder = holder as LeaderboardParticipantViewHolder
                    // bind gets the participant, the gap flag and the current user id. For
                    // example, previous rank 3 and current rank 5 gives true, 3 and 3 or 3 and 4
                    // gives false, and row 0 is always false.
                    val item = viewHolder.binding.root as LeaderboardParticipantItem
                    // Flag a gap when the rank jumps by more than one from the previous row.
                    item.bind(
                        participants[position],
                        position != 0 && participants[position - 1].rank != participants[position].rank && participants[position - 1].rank + 1 != participants[position].rank,
                        repository.getUserId()
                    )
                }
                else -> {
                    (holder as SkeletonViewHolder).apply {
                        (binding.countTitleLabel as AvatarView).load(user.profilePicture, user.displayName, true)
                        (binding.leaderBoard as TextView).text = user.displayName
                    }
                }
            }
            // Only the current user's row gets a click listener. Setting null on other rows clears
            // a listener left on a recycled holder that last showed the current user.
            if (repository.isCurrentUser(user)) {
                holder.itemView.setOnClickListener(UserClickListener(user, 0))
            } else {
                holder.itemView.setOnClickListener(null)
            }
        }

        /**
         * Holder for Left and Completed rows, rooted at the LeaderboardParticipantItem.
         */
        class LeaderboardParticipantViewHolder(val binding: ActivityLogSerializer)
            : RecyclerView.ViewHolder(binding.root as LeaderboardParticipantItem)

        /**
         * Holder for Joined rows, rooted at the binding's root view.
         */
        class SkeletonViewHolder(val binding: FragmentMedicationSmokingBinding)
            : RecyclerView.ViewHolder(binding.rootView())
    }
}
