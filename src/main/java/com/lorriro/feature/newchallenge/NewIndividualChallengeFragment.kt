/*
 * Shows one individual challenge and lets the user join or leave it, connect a tracker, and switch
 * between leaderboard and posts tabs. The view is inflated in onCreateView, and onViewCreated then
 * builds the presenter, sets up the toolbar and tabs, and subscribes the fragment's own subjects
 * and the activity-scoped SharedChallengeViewModel's streams into the presenter's disposables.
 * onStart loads the challenge through the presenter's repository, and the presenter answers
 * through the ChallengeFragmentView methods here, such as showState, showProgress and showTitle.
 * onStop resets the shared view model so the next screen starts fresh, and onDestroyView detaches
 * the presenter and drops the binding. A challenge id ending in "/posts" switches the screen to
 * posts mode: the id is cut at the first slash and the posts tab is forced.
 */
package com.lorriro.feature.newchallenge

import posts.PostsFragment
import metrics.MetricFormatter
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.analytics.CallbackDispatcher
import app.analytics.TrackingHelper
import app.callback2.SubjectNotifier
import app.challenge.ActionChallengeToParticipantList
import app.challenge.ActivityNames
import app.challenge.ChallengeDescriptionAction
import app.challenge.ChallengeActionConsumer2
import app.challenge.ChallengeFragment2 as ChallengeFragmentPresenter
import app.challenge.ChallengeLoadConsumer
import app.challenge.ChallengeState
import app.challenge.ChallengeViewConsumer
import app.challenge.ErrorLogConsumer2
import app.challenge.IndividualChallengeArgs
import app.challenge.JoinConfirmationAction
import app.challenge.RewardItemPredicate
import app.challenge.SharedChallengeViewModel
import app.inject.AppComponentImpl
import app.inject.CreatePostAction
import app.inject.OpenPostAction
import app.ui.ChallengeMapper
import app.ui.ClickDispatcher
import app.ui.ErrorLogger
import auth.challenge.ErrorLogHandler
import com.cigna.bodyandmind.R
import app.viewstate.FragmentIndividualChallengeBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.newchallenge.post.create.CreatePostParams
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.utils.extensions.getProperImage
import com.urbanairship.UAirship
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import com.jakewharton.rxbinding2.view.RxView as ViewClicks
import activities.ChallengeActivityItem
import images.ImageLoader
import snackbar.SnackbarHelper
import views.RecyclerUtils
import views.ViewVisibility
import logging.Logger2

class NewIndividualChallengeFragment : Fragment(), ChallengeFragmentPresenter.ChallengeFragmentView {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! on the next line.
     */
    private var _binding: FragmentIndividualChallengeBinding? = null
    private val binding: FragmentIndividualChallengeBinding get() = _binding!!

    /**
     * Arguments are read lazily from the fragment's arguments; challengeId may carry the "/posts"
     * suffix.
     */
    private val navArgs : IndividualChallengeArgs by navArgs()

    /**
     * Created in onViewCreated; onStart, refresh and onDestroyView all rely on it being set by
     * then.
     */
    private lateinit var presenter: ChallengeFragmentPresenter

    /**
     * Scoped to the activity, so it outlives this view and is shared with other fragments in the
     * same activity; onStop clears it.
     */
    lateinit var sharedChallengeViewModel: SharedChallengeViewModel

    @JvmField
    val leaveClicks = PublishSubject.create<Any?>()

    /**
     * Handed to ActivityNames.truncate and subscribed below with the kind-1 action consumer.
     */
    private val descriptionTruncateSignals = PublishSubject.create<Any?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the app component is any other implementation.
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = ChallengeFragmentPresenter(
            component.managerAnalyticsProvider.get(),
            component.reportProvider.get()
        )
        val detailScreen = ScreenNames.Challenges.DETAIL.property
        Logger2.log(TrackingHelper.trackAndConcat(UAirship.shared().analytics, detailScreen, "tracked: ", detailScreen))
        // Passing the activity as owner returns the same instance for every fragment in it.
        sharedChallengeViewModel = ViewModelProvider(requireActivity())[SharedChallengeViewModel::class.java]
        with(binding.challengeHeader.toolbar) {
            setupWithNavController(findNavController())
            inflateMenu(R.menu.menu_challenge)
            // The leave item stays hidden until showState sees a participant challenge that the
            // view model does not mark as leaveHidden.
            setLeaveMenuVisible(false)
            // Returning true marks every menu click as handled, including ids other than
            // action_leave.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_leave -> leaveClicks.onNext(true)
                }
                return@setOnMenuItemClickListener true
            }
        }
        // Tab order must match showTab: index 0 is the leaderboard and index 1 is posts.
        with(binding.tabLayout) {
            newTab().apply {
                text = getString(R.string.leader_board)
                // tabCount is 0 only for the first tab added, so the leaderboard starts selected
                // and the posts tab (tabCount 1) does not.
                addTab(this, tabCount == 0) // select first tab by default
            }
            newTab().apply {
                text = getString(R.string.posts)
                addTab(this, tabCount == 0) // select first tab by default
            }
            // Posts mode always opens tab 1; otherwise the tab stored in the view model is used,
            // which onStop resets to DEFAULT_TAB.
            var selectedTab = DEFAULT_TAB
            if (isPostsMode) {
                selectedTab = 1 // force show posts tab
            } else {
                selectedTab = sharedChallengeViewModel.selectedTab
            }
            // The child fragment is shown directly because the selection listener is not
            // registered yet, so this first selection does not reach onTabSelected.
            showTab(selectedTab)
            selectTab(getTabAt(selectedTab), true)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Swaps the child fragment, then stores the position so a recreated view
                    // restores the same tab.
                    showTab(tab?.position!!)
                    sharedChallengeViewModel.selectedTab = tab!!.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
        binding.challengeParticipants.root.setOnClickListener(ClickDispatcher(this))
        // The connect-tracker button feeds connectTrackerClicks, the same subject the kind-4
        // consumer below listens to.
        binding.connectTrackerHolder.setButtonClickListener { SubjectNotifier.emitSignal(connectTrackerClicks) }
        // In posts mode the shared view model gets the trimmed id, e.g. "abc/posts" is stored as
        // "abc".
        if (isPostsMode) {
            sharedChallengeViewModel.challengeId = normalizeChallengeId(navArgs.challengeId)
        }
        val challengeId = normalizeChallengeId(navArgs.challengeId)
        val viewModel = sharedChallengeViewModel
        // The view is attached before any stream is subscribed; every subscription goes into the
        // presenter's disposables.
        with(presenter) {
            attach(this@NewIndividualChallengeFragment)
            this.challengeId = challengeId
            this.sharedChallengeViewModel = viewModel
            // One consumer class serves every action stream, told apart by its last argument (0 to
            // 4); join-label taps use 0.
            disposables.add(
                joinButtonClicks()
                    .subscribe(
                        ChallengeActionConsumer2(presenter, challengeId, this@NewIndividualChallengeFragment, 0),
                        ErrorLogHandler.JOIN_ERROR
                    )
            )
            disposables.add(
                leaveClicks.subscribe(
                    ChallengeActionConsumer2(presenter, challengeId, this@NewIndividualChallengeFragment, 2),
                    ErrorLogger.LEAVE_ERROR
                )
            )
            // Join results from the shared view model go to CallbackDispatcher with this fragment
            // and the challenge id.
            disposables.add(
                viewModel.joinResults.subscribe(
                    CallbackDispatcher(this@NewIndividualChallengeFragment, challengeId),
                    ErrorLogConsumer2.JOIN_RESULT_ERROR
                )
            )
            disposables.add(
                viewModel.leaveResults.subscribe(
                    ChallengeActionConsumer2(presenter, challengeId, this@NewIndividualChallengeFragment, 3),
                    ErrorLogHandler.LEAVE_RESULT_ERROR
                )
            )
            disposables.add(
                connectTrackerClicks.subscribe(
                    ChallengeActionConsumer2(presenter, challengeId, this@NewIndividualChallengeFragment, 4),
                    ErrorLogger.CONNECT_ERROR
                )
            )
            disposables.add(
                descriptionTruncateSignals.subscribe(
                    ChallengeActionConsumer2(presenter, challengeId, this@NewIndividualChallengeFragment, 1),
                    ErrorLogger.TRUNCATE_ERROR
                )
            )
            // State updates and tile signals reach the view through ChallengeViewConsumer kinds 2
            // and 3.
            disposables.add(
                viewModel.stateUpdates.subscribe(
                    ChallengeViewConsumer(this@NewIndividualChallengeFragment, 2),
                    ChallengeMapper.VIEW_ERROR
                )
            )
            disposables.add(
                viewModel.tileSignals.subscribe(
                    ChallengeViewConsumer(this@NewIndividualChallengeFragment, 3),
                    ErrorLogHandler.TILE_ERROR
                )
            )
            // The participants card (ClickDispatcher kind 5) opens the participants list.
            disposables.add(viewModel.newIndividualChallengeClicks.subscribe { openPostDetail(challengeId) })
            // Only reward items that pass RewardItemPredicate.IS_TRUE_FIRST reach the dispatcher.
            disposables.add(
                viewModel.rewardItems.filter(RewardItemPredicate.IS_TRUE_FIRST).subscribe(
                    CallbackDispatcher(viewModel, this@NewIndividualChallengeFragment),
                    ChallengeMapper.REWARD_ERROR
                )
            )
            // The posts tab's "Write a post" footer.
            disposables.add(viewModel.createPostClicks.subscribe({ openCreatePost() }, { it.printStackTrace() }))
        }
        // A second screen event, for the individual detail screen, follows the generic DETAIL
        // event logged above; both are logged on each onViewCreated.
        val detailIndividualScreen = ScreenNames.Challenges.DETAILIND.property
        Logger2.log(
            TrackingHelper.trackAndConcat(
                UAirship.shared().analytics, detailIndividualScreen, "tracked: ", detailIndividualScreen
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding =
            FragmentIndividualChallengeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        with(presenter) {
            // Reloads on every start; the kind-0 view consumer runs on subscribe, before the
            // request, success goes to ChallengeLoadConsumer with the presenter, and errors go to
            // view consumer kind 1.
            addDisposable(repository.loadChallenge(challengeId)
                .doOnSubscribe(ChallengeViewConsumer(this@NewIndividualChallengeFragment, 0))
                .subscribe(
                    ChallengeLoadConsumer(this@with, this@NewIndividualChallengeFragment, 0),
                    ChallengeViewConsumer(this@NewIndividualChallengeFragment, 1)
                )
            )
        }
    }

    /**
     * Resets the state, the events and the tab, so the next screen using this
     * activity-scoped view model starts fresh. The check covers a stop before onViewCreated has
     * assigned the property.
     */
    override fun onStop() {
        if (::sharedChallengeViewModel.isInitialized) {
            sharedChallengeViewModel.run {
                // Back to the default not-joined state, with the same values a new screen would
                // see.
                state = ChallengeState.ParticipantChallengeState.Unjoined(null)
                events.value = null
                smallLeaderboardData.value = null
                selectedTab = DEFAULT_TAB
            }
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached as the view goes away; nulling the binding releases the old
        // view hierarchy.
        presenter.detach()
        _binding = null
    }

    /** The join went through: the confirmation names the challenge and its type. */
    override fun showJoinSuccess() {
        // Set before navigating, so the flag is already in the shared view model when the
        // confirmation opens.
        sharedChallengeViewModel.justJoined = true
        val challenge = presenter.currentChallenge
        // A challenge with no type passes an empty string as the type name.
        openJoinConfirmation(challenge.content.title, challenge.type?.name ?: "")
    }

    /** The full leaderboard: every participant, ranked, under the activity's title. */
    override fun showLeaderboard(challengeId: String, activity: String?) {
        // The bundle keys must match the argument names the full-leaderboard destination reads.
        findNavController().navigate(R.id.action_challenge_to_full_leaderboard,
            bundleOf("challengeId" to challengeId, "countTitle" to ActivityNames.title(requireContext(), activity)))
    }

    override fun showMessage(message: String) {
        SnackbarHelper.make(binding.rootView, message).show()
    }

    /**
     * Reuses the id the presenter stored in onViewCreated, already normalized.
     */
    override fun refresh() = loadChallengeById(presenter.challengeId)

    /** Loads the challenge again, as on every start (after the join confirmation closes, too). */
    override fun loadChallengeById(challengeId: String) {
        // Unlike onStart there is no doOnSubscribe here, so the kind-0 view consumer does not run
        // before this reload.
        presenter.addDisposable(presenter.repository.loadChallenge(challengeId)
            .subscribe(
                ChallengeLoadConsumer(presenter, this, 0),
                ChallengeViewConsumer(this, 1)
            ))
    }

    override fun hideLoading() {
        // Also clears the join spinner, so a finished load never leaves the join label in its
        // loading state.
        setJoinLoading(false)
        RecyclerUtils.hideSkeleton(binding.challengeDescription)
        RecyclerUtils.hideSkeleton(binding.challengeSubTitle)
    }

    override fun showHeader(activity: ChallengeActivityItem) {
        binding.challengeHeader.cardViewLabel.text =
            ActivityNames.headerLabel(requireContext(), activity.name)

        // Only the left drawable is set; 0 in the other positions means no drawable there.
        binding.challengeHeader.cardViewLabel.setCompoundDrawablesWithIntrinsicBounds(
            activity.icon,
            0, 0, 0
        )

        ViewVisibility.show(binding.challengeHeader.cardViewLabel)
    }

    override fun showChallengeImage(images: List<Image>?) {
        // With null images nothing is loaded, but the placeholder skeleton is still hidden below.
        if (images != null) {
            // getProperImage picks one image from the list; a null result gives a null src to the
            // loader.
            val src = binding.challengeHeader.challengeImage.getProperImage(images)?.src
            ImageLoader.load(
                src,
                binding.challengeHeader.challengeImage,
                R.drawable.challenge_image_mask,
                binding.challengeHeader.challengeImage.context
            )
        }

        RecyclerUtils.hideSkeleton(binding.challengeHeader.challengeImagePlaceholder)
    }

    @SuppressLint("WrongConstant")
    override fun showNotice() {
        val snackbar = SnackbarHelper.make(binding.rootView, "")
        // A value other than the LENGTH_ constants is taken as milliseconds, which lint flags,
        // hence the suppression.
        snackbar.duration = 5000
        snackbar.show()
    }

    override fun hideTileCard() {
        ViewVisibility.hide(binding.tileCard)
    }

    /**
     * The participants-card stream calls this with the challenge id.
     */
    override fun openPostDetail(postId: String?) {
        findNavController().navigate(
            ActionChallengeToParticipantList(
                postId
            )
        )
    }

    override fun openCreatePost() {
        // Uses the normalized id, so a posts-mode id loses its "/posts" suffix.
        val params = CreatePostParams(normalizeChallengeId(navArgs.challengeId), ChallengeType.INDIVIDUAL)

        findNavController().navigate(
            CreatePostAction(
                params
            )
        )
    }

    override fun openProfile(id: String?) {
        findNavController().navigate(OpenPostAction(id))
    }

    override fun openChallengeDescription(description: String) {
        findNavController().navigate(ChallengeDescriptionAction(description))
    }

    override fun close() {
        // Popping needs the fragment to be attached to find its NavController.
        if (isAdded) {
            findNavController().popBackStack()
        }
    }

    override fun openJoinConfirmation(challengeName: String?, challengeType: String) {
        findNavController().navigate(
            JoinConfirmationAction(
                challengeName,
                ActivityNames.challengeTypeName(requireContext(), challengeType)
            )
        )
    }

    override fun openTrackers() {
        findNavController().navigate(R.id.TrackersActivity, null)
    }

    override fun showEmptyProgress(goal: Int, metric: String) {
        // With nothing measured yet, an em dash stands in for the value and the bar is empty.
        binding.valueProgress.text = "—"
        binding.valueGoal.text = MetricFormatter.format(metric, goal).toText(resources)

        binding.targetProgress.max = goal
        binding.targetProgress.progress = 0
    }

    /**
     * The bar is scaled to the goal, e.g. 3000 of 10000 fills 30%; ProgressBar clamps progress to
     * max, so 12000 of 10000 shows full.
     */
    override fun showProgress(measured: Int, goal: Int, metric: String) {
        binding.valueProgress.text = MetricFormatter.format(metric, measured).toString()
        binding.valueGoal.text = MetricFormatter.format(metric, goal).toText(resources)

        binding.targetProgress.max = goal
        binding.targetProgress.progress = measured
    }

    /**
     * Only the three known state kinds change the view; null or any other state leaves it as it
     * is.
     */
    override fun showState(state: ChallengeState?) {
        // Team challenges hide the tabs and child container, show the join label until joined,
        // show the late card only for Late, and cut the description at 250.
        if (state is ChallengeState.TeamChallengeState) {
            ViewVisibility.hide(binding.tabLayout)
            ViewVisibility.hide(binding.divider)
            ViewVisibility.hide(binding.fragmentContainer)

            ViewVisibility.setVisible(binding.joinLabel, state !is ChallengeState.TeamChallengeState.Joined)
            ViewVisibility.show(binding.challengeParticipants.root)
            ViewVisibility.setVisible(binding.joinLateCard.root, state is ChallengeState.TeamChallengeState.Late)

            setLeaveMenuVisible(false)
            truncateDescription(250)

        } else if (state is ChallengeState.ParticipantChallengeState) {
            // Participant challenges show the tabs, hide the join and late widgets, and cut the
            // description at 150.
            ViewVisibility.show(binding.tabLayout)
            ViewVisibility.show(binding.divider)
            ViewVisibility.show(binding.fragmentContainer)

            ViewVisibility.hide(binding.joinLateCard.root)
            ViewVisibility.hide(binding.joinLabel)

            ViewVisibility.hide(binding.challengeParticipants.root)

            setLeaveMenuVisible(!sharedChallengeViewModel.leaveHidden)
            truncateDescription(150)
        } else if (state is ChallengeState.Error) {
            // On a load error the snackbar closes the screen once it is dismissed, if the fragment
            // is still added.
            Snackbar.make(binding.rootView, getString(R.string.challenge_loading_error), Snackbar.LENGTH_LONG)
                .addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        if (isAdded) {
                            findNavController().popBackStack()
                        }
                    }
                }).show()
        }
    }

    override fun setTrackerVisible(visible: Boolean) {
        ViewVisibility.setVisible(binding.connectTrackerHolder, visible)
    }

    /**
     * The spinner and the label's colour change together, so both always show the same loading
     * state.
     */
    override fun setJoinLoading(isLoading: Boolean) {
        if (isLoading) {
            ViewVisibility.show(binding.joinButtonProgress)
            binding.joinLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_primary))
        } else {
            ViewVisibility.hide(binding.joinButtonProgress)
            binding.joinLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_primary_contrast))
        }
    }

    override fun showParticipantsCount(count: Int) {
        // The plural form is chosen from count, and count is also formatted into the text.
        binding.challengeParticipants.participantsCount.text = resources.getQuantityString(R.plurals.participants_count, count, count)
    }

    override fun showTitle(title: String) {
        // The title appears both in the toolbar and in the header view.
        binding.challengeHeader.toolbar.title = title
        binding.challengeHeader.title.text = title
    }

    override fun showDescription(description: String) {
        binding.challengeDescription.text = description
        RecyclerUtils.hideSkeleton(binding.challengeDescription)
    }

    override fun showSkeleton() {
        RecyclerUtils.showSkeleton(binding.challengeDescription, R.layout.skeleton_challenge_description)
        RecyclerUtils.showSkeleton(binding.challengeSubTitle, R.layout.skeleton_challenge_subtitle)
        RecyclerUtils.showSkeleton(binding.challengeHeader.challengeImagePlaceholder, R.layout.skeleton_challenge_image)
    }


    /**
     * Both dates must be non-blank, or the subtitle is set to empty text; malformed ISO text makes
     * ZonedDateTime.parse throw.
     */
    override fun showDateRange(isoStart: String, isoEnd: String) {
        val start: String = if (isoStart.isNotBlank() && isoEnd.isNotBlank()) {
            // Moving to the system zone keeps the same instant, so the epoch millis passed below
            // do not change; formatDateRange formats in the device's default zone.
            val startDate: ZonedDateTime = ZonedDateTime.ofInstant(ZonedDateTime.parse(isoStart).toInstant(), ZoneId.systemDefault())
            val endDate: ZonedDateTime = ZonedDateTime.ofInstant(ZonedDateTime.parse(isoEnd).toInstant(), ZoneId.systemDefault())
            DateUtils.formatDateRange(requireContext(),
                startDate.toInstant().toEpochMilli(),
                endDate.toInstant().toEpochMilli(),
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR)
        } else
            ""
        binding.challengeSubTitle.setText(start)

        RecyclerUtils.hideSkeleton(binding.challengeSubTitle)
    }

    override fun showReportSuccess() {
        SnackbarHelper.make(binding.rootView, getString(R.string.post_report_success_message)).show()
    }

    /**
     * The description is cut to maxLength characters, and descriptionTruncateSignals is passed
     * along to the kind-1 consumer.
     */
    fun truncateDescription(maxLength: Int) {
        ActivityNames.truncate(requireContext(), binding.challengeDescription, maxLength, descriptionTruncateSignals)
    }

    /**
     * True for any id containing "/posts", e.g. "abc/posts".
     */
    private val isPostsMode: Boolean get() = navArgs.challengeId.contains("/posts")

    /**
     * Must be declared before viewTrackersClicks, since property initializers run in order and the
     * alias copies this reference.
     */
    private val connectTrackerClicks = PublishSubject.create<Any?>()

    /** The trackers menu item: the same stream as the connect-tracker button, which shows the trackers. */
    @JvmField
    val viewTrackersClicks: PublishSubject<Any?> = connectTrackerClicks

    /**
     * Reads the binding, so it can only be called while the view exists; onViewCreated subscribes
     * it once.
     */
    fun joinButtonClicks(): Observable<Any?> {
        return ViewClicks.clicks(binding.joinLabel)
    }

    /**
     * In posts mode everything before the first slash is kept ("abc/posts" gives "abc"); otherwise
     * the id is returned unchanged.
     */
    private fun normalizeChallengeId(challengeId: String): String {
        if (isPostsMode) {
            return challengeId.substringBefore("/")
        } else {
            return challengeId
        }
    }

    companion object {
        /**
         * Index 0, the leaderboard tab.
         */
        private const val DEFAULT_TAB = 0
    }

    private fun setLeaveMenuVisible(visible: Boolean) {
        // The menu must already be inflated (onViewCreated does it first), or findItem returns
        // null and this throws.
        binding.challengeHeader.toolbar.getMenu().findItem(R.id.action_leave).isVisible = visible
    }

    /**
     * Each call builds a new child fragment and replace removes the previous one; commit runs the
     * swap asynchronously.
     */
    private fun showTab(index: Int) {
        val fragmentManager = childFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            val fragment: Fragment
            when (index) {
                0 -> {
                    fragment = SmallLeaderboardFragment()
                }
                1 -> {
                    // apply analytics for post
                    val postsScreen = ScreenNames.Challenges.POSTSIND.property
                    // The posts screen event is logged only for index 1, not for the else branch
                    // that also shows posts.
                    Logger2.log(
                        TrackingHelper.trackAndConcat(UAirship.shared().analytics, postsScreen, "tracked: ", postsScreen)
                    )
                    fragment = PostsFragment()
                }
                else -> {
                    fragment = PostsFragment()
                }
            }
            replace(R.id.fragmentContainer, fragment)
            commit()
        }
    }
}
