/*
 * Shows either active or completed challenges in one RecyclerView, chosen by a boolean fragment
 * argument read in onCreate. onCreate pulls the view model factory and date formatter from the app
 * component, onCreateView gets the view models, and onViewCreated attaches the matching adapter,
 * observes loading and list data, then starts the fetch. Tapping a card copies the challenge's id,
 * completion state and posts-allowed flag into an activity-scoped shared view model, then
 * publishes the challenge. Scroll state saved when the view is destroyed is reapplied when list
 * data next arrives.
 */
package com.lorriro.feature.newchallenge.challenge

import adapters.ChallengeAdapter
import adapters.ChallengeListAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.enterprise.challenge.ChallengeMeta
import app.challenge.SharedChallengeViewModel
import databinding.DebugMenuBinding
import app.competition.countdown.CountdownTextFormatter
import javax.inject.Inject
import livedata.observe
import app.challenge.ChallengesPresenter as ChallengesViewModel
import app.inject.AppComponentImpl
import views.hideSkeleton
import views.setVisible
import views.showSkeleton

class ChallengesFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var startEndDateFormatter: CountdownTextFormatter

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below is only valid
     * between those two calls.
     */
    private var binding: DebugMenuBinding? = null
    private lateinit var viewModel: ChallengesViewModel
    /**
     * Lives on the fragment, so it survives view teardown. It is reapplied on every list emission
     * and never cleared.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * When the adapters still hold items from an earlier view, this flag skips the skeleton and
     * the entry layout animation.
     */
    private var hasItems: Boolean = false

    /**
     * Lazy, so the formatter is read only after onCreate has assigned it.
     */
    private val challengesAdapter by lazy {
        ChallengeAdapter(startEndDateFormatter, onChallengeClick)
    }
    private val challengesCompletedAdapter by lazy {
        ChallengeListAdapter(onChallengeClick)
    }

    /**
     * Stays true when the fragment has no arguments or the key is absent.
     */
    private var isActive: Boolean = true

    /**
     * Scoped to the activity, so the parent activity reads the same instance that the click
     * handler writes.
     */
    lateinit var sharedChallengeViewModel: SharedChallengeViewModel

    /**
     * Handle the tap event for the challenge card
     */
    private var onChallengeClick: (challenge: Challenge) -> Unit =
        { challenge ->
            // Add the challenge details to the shared view model object
            sharedChallengeViewModel.setId(challenge.id.toString())
            sharedChallengeViewModel.setCompleted(challenge.isCompleted)
            sharedChallengeViewModel.setPostsAllowed(challenge.meta != null && (challenge.meta as ChallengeMeta).postsAllowed == true)
            // Publish the challenge event
            sharedChallengeViewModel.publishChallenge(challenge)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lazy adapters or onCreateView read the formatter and factory.
        val component = LorriroApp.instance.component as AppComponentImpl
        viewModelFactory = component.viewModelFactory()
        startEndDateFormatter = component.countdownTextFormatter()

        // getBoolean falls back to true when the key is missing, so a missing key behaves like an
        // active list.
        arguments?.let {
            isActive = it.getBoolean(ARG_IS_ACTIVE, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_challenges_list, container, false)
        binding = DebugMenuBinding.bind(view)

        // Provide the ViewModel
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChallengesViewModel::class.java)
        // Shared data with parent activity
        sharedChallengeViewModel = ViewModelProvider(requireActivity()).get(SharedChallengeViewModel::class.java)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerViewChallenges.apply {
            // The adapter is chosen once per view, so isActive must not change after the view is
            // created.
            adapter = if (isActive) challengesAdapter else challengesCompletedAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // When loading starts on an empty list, four placeholder rows are shown. When loading
        // ends, the skeleton is hidden even if none was shown.
        observe(viewModel.isLoadingChallenges) { showLoading ->
            if (showLoading) {
                if (!hasItems) {
                    binding!!.recyclerViewChallenges.showSkeleton(R.layout.skeleton_item_topic_articles, 4)
                }
            } else {
                binding!!.recyclerViewChallenges.hideSkeleton()
            }
        }

        // Both list streams are observed in either mode. Each handler checks isActive, so only the
        // matching stream updates the shared empty holder and list.
        observe(viewModel.challenges) { activeChallenges ->
            if (isActive) {
                // A null list counts as empty. The empty holder is shown and the list is hidden.
                val isNotEmpty = activeChallenges?.isNotEmpty() ?: false
                binding!!.emptyHolder.setVisible(!isNotEmpty)
                binding!!.recyclerViewChallenges.setVisible(isNotEmpty)

                challengesAdapter.submitList(activeChallenges)
                // Restored after submitList so the saved position applies to the new items.
                savedLayoutState?.let {
                    binding!!.recyclerViewChallenges.layoutManager?.onRestoreInstanceState(it)
                }

                if (!hasItems) {
                    binding!!.recyclerViewChallenges.scheduleLayoutAnimation()
                }
            }
        }

        observe(viewModel.challengesCompleted) { challenges ->
            if (!isActive) {
                val isNotEmpty = challenges.isNotEmpty()
                binding!!.emptyHolder.setVisible(!isNotEmpty)
                binding!!.recyclerViewChallenges.setVisible(isNotEmpty)

                // An empty result does not reach the adapter, so any earlier completed items stay
                // in it, hidden behind the empty holder.
                if (isNotEmpty) {
                    challengesCompletedAdapter.addItemsCompleted(challenges)
                }
                savedLayoutState?.let {
                    binding!!.recyclerViewChallenges.layoutManager?.onRestoreInstanceState(it)
                }

                if (!hasItems) {
                    binding!!.recyclerViewChallenges.scheduleLayoutAnimation()
                }
            }
        }

        // Read after the observers are registered, because the lazy adapters may still hold items
        // from a previous view.
        hasItems = if (isActive)
            challengesAdapter.itemCount > 0
        else
            challengesCompletedAdapter.getItemCount() > 0

        // Emit the cached challenges first, then load them from the network
        if (isActive) {
            viewModel.startFetchingActive()
        } else {
            viewModel.startFetchingCompleted()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This must run before binding is set to null, because it reads the layout manager through
        // the binding.
        savedLayoutState = binding!!.recyclerViewChallenges.layoutManager?.onSaveInstanceState()

        // This runs on every view teardown. The next onViewCreated starts a fresh fetch.
        viewModel.dispose()
        binding = null
    }

    companion object {
        private const val ARG_IS_ACTIVE = "ARG_IS_ACTIVE"
    }
}
