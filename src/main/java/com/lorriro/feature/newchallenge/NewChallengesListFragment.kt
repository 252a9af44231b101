/*
 * Shows a two-page pager of ChallengesFragment lists, page 0 active and page 1 completed, with two
 * tab buttons whose clicks go through ClickDispatcher together with the activity-scoped
 * SharedChallengeViewModel. The starting page and the tab selection are read from the view model's
 * isActiveTab. Each challenge emitted on the view model's challenges stream navigates to the
 * individual or team destination. tabBinding and the subscription exist only between onViewCreated
 * and onDestroyView.
 */
package com.lorriro.feature.newchallenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.challenge.SharedChallengeViewModel
import app.ui.actions.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.feature.newchallenge.challenge.ChallengesFragment
import com.lorriro.rest.model.challenges.ChallengeType
import io.reactivex.disposables.CompositeDisposable

/**
 * The challenges tab: Active and Completed lists side by side; opening a challenge goes to its
 * individual or team screen.
 */
class NewChallengesListFragment : Fragment() {

    /** The tab buttons and the pager of the two lists. */
    class TabBinding(val root: View) {
        val tabActive: Button = root.findViewById(R.id.tabActive)
        val tabCompleted: Button = root.findViewById(R.id.tabCompleted)
        val pager: ViewPager2 = root.findViewById(R.id.challengesPager)
    }

    /**
     * Copied from the view model when the view is created; this class never writes it back.
     */
    var isActiveTab = true
    var tabBinding: TabBinding? = null
    private lateinit var sharedChallengeViewModel: SharedChallengeViewModel
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TabBinding(inflater.inflate(R.layout.fragment_new_challenges_list, container, false))
        tabBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Activity scope lets the tab state and the challenge stream outlive this fragment's view.
        sharedChallengeViewModel = ViewModelProvider(requireActivity())[SharedChallengeViewModel::class.java]
        isActiveTab = sharedChallengeViewModel.isActiveTab
        val binding = tabBinding!!
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int) = ChallengesFragment().apply {
                // Page 0 gets ARG_IS_ACTIVE true and page 1 gets false, which matches the index
                // chosen from isActiveTab below.
                arguments = bundleOf("ARG_IS_ACTIVE" to (position == 0))
            }
        }
        // Swiping is off, so the page changes only through code, such as the tab handling.
        binding.pager.isUserInputEnabled = false
        // No smooth scroll, so a restored Completed tab appears at once instead of sliding in from
        // page 0.
        binding.pager.setCurrentItem(if (isActiveTab) 0 else 1, false)
        binding.tabActive.isSelected = isActiveTab
        binding.tabCompleted.isSelected = !isActiveTab
        binding.tabActive.setOnClickListener(ClickDispatcher(this, sharedChallengeViewModel))
        binding.tabCompleted.setOnClickListener(ClickDispatcher(this, sharedChallengeViewModel))
        // The subscription is cleared in onDestroyView, so navigation happens only while the view
        // exists. Any type other than INDIVIDUAL goes to the team screen, and the id is passed as
        // a string.
        disposables.add(sharedChallengeViewModel.challenges.subscribe { challenge ->
            val destination = if (challenge.type == ChallengeType.INDIVIDUAL) {
                R.id.action_challenges_to_individual
            } else {
                R.id.action_challenges_to_team
            }
            findNavController().navigate(destination, bundleOf("challengeId" to challenge.id.toString()))
        })
    }

    override fun onDestroyView() {
        disposables.clear()
        // Releases the views. The tabBinding!! in onViewCreated depends on onCreateView having set
        // this field first.
        tabBinding = null
        super.onDestroyView()
    }
}
