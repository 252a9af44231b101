/*
 * Shows one team challenge: a header with title, image, activity label and date range, a
 * description, and then either a list of joinable teams or two tabs holding a leaderboard and
 * posts. onCreateView inflates the binding, and onViewCreated builds a new
 * ChallengeContentPresenter, wires the toolbar, tabs and list, and subscribes every click stream
 * to a presenter callback. onResume then loads the challenge through the presenter's repository
 * and hands the result to the presenter together with this fragment as its view. Tab choice, the
 * just-joined flag and several event streams live in an activity-scoped SharedChallengeViewModel.
 * The presenter and view model must be assigned in onViewCreated before onResume uses them, and
 * the binding is null after onDestroyView, so the binding!! calls must not run after that.
 */
package com.lorriro.feature.newchallenge

import activities.ChallengeActivityItem
import app.challenge.ChallengeContentPresenter
import app.challenge.ChallengeDescriptionAction
import app.challenge.ChallengeState
import app.challenge.SharedChallengeViewModel
import app.challenge.TeamChallengeArgs
import app.challenge.TeamsAdapter
import app.inject.AppComponentImpl
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.inject.CreatePostAction
import app.inject.OpenPostAction
import app.browser.CustomTabsHelper
import com.cigna.bodyandmind.R
import app.viewstate.FragmentTeamChallengeBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.newchallenge.post.create.CreatePostParams
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.enterprise.challenge.Team
import com.lorriro.utils.extensions.getProperImage
import com.urbanairship.UAirship
import decoration.DividerDecoration as SimpleDividerDecoration
import images.loadImageInto
import io.reactivex.subjects.PublishSubject
import logging.Logger
import snackbar.SnackbarHelper as AppSnackbar
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import posts.ChallengePostsFragment
import views.hide
import views.hideSkeleton
import views.hideSkeletonList
import views.show
import views.showSkeleton
import views.showSkeletonList
import views.visibleIf

/**
 * Acts as the presenter's view: the presenter is given this fragment and drives it through the
 * ChallengeContentView overrides, such as render, setTeams, setTitle and the open methods.
 */
class NewTeamChallengeFragment : Fragment(), ChallengeContentPresenter.ChallengeContentView {
    /**
     * The challengeId argument can carry extra path segments, for example "/posts", so toTeamId
     * strips them before the id is used.
     */
    val navArgs: TeamChallengeArgs by navArgs()
    lateinit var presenter: ChallengeContentPresenter
    lateinit var sharedChallengeViewModel: SharedChallengeViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; hideLoading is the only method that
     * tolerates it being null.
     */
    private var binding: FragmentTeamChallengeBinding? = null
    /**
     * These subjects turn UI clicks into streams that onViewCreated subscribes. A PublishSubject
     * keeps no past items, so clicks made before those subscriptions exist are dropped.
     */
    private val connectTrackerClicks = PublishSubject.create<Any>()
    private val menuClicks = PublishSubject.create<Any>()
    /**
     * Given to TeamsAdapter, and each team position it emits is forwarded to
     * presenter.onTeamClicked.
     */
    private val tabSelections = PublishSubject.create<Int>()
    private val descriptionClicks = PublishSubject.create<Any>()

    /** The leave menu item's stream, under the name the menu listener signals. */
    @JvmField
    val leaveClicks: PublishSubject<Any> = menuClicks

    /** The trackers menu item: the same stream as the connect-tracker button. */
    @JvmField
    val viewTrackersClicks: PublishSubject<Any> = connectTrackerClicks

    /**
     * Open challenge description page
     */
    override fun openChallengeDescription(description: String) =
        findNavController()
            .navigate(
                ChallengeDescriptionAction(
                    challengeDescription = description
                )
            )

    /**
     * Open Team page
     */
    override fun openTeam() {
        // With no team in the shared view model the call does nothing, so there is no navigation
        // without a team.
        if (sharedChallengeViewModel.team != null) {
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_Challenge_to_Team))
        }
    }

    /**
     * Display the joined the challenge snackbar
     */
    @SuppressLint("WrongConstant")
    fun showJoinSnackbar() {
        // The snackbar is created with empty text, and the string resource is set on the next
        // line.
        val snackbar = AppSnackbar.make(binding!!.rootView, "")
        // The notice tells of the join.
        snackbar.setText(R.string.challenge_join_confirmation_title)
        // The duration is a raw 5000 ms rather than one of the LENGTH constants, which is why the
        // WrongConstant lint is suppressed.
        snackbar.duration = 5000
        snackbar.show()
    }

    override fun hideLoading() {
        // The safe call makes this a no-op if the view has already been destroyed.
        binding?.run {
            challengeDescription.hideSkeleton()
            challengeSubTitle.hideSkeleton()
            challengeHeader.challengeImagePlaceholder.hideSkeleton()
        }
    }

    override fun showMessage(message: String) {
        AppSnackbar.make(binding!!.rootView, message).show()
    }

    /**
     * Set the header's label from the challenge's type + activity
     *
     * @param activityItem the challenge's activity and its icon
     */
    override fun bindHeader(activityItem: ChallengeActivityItem) {
        binding!!.challengeHeader.cardViewLabel.apply {
            // Combines the activity name, as challengeActivityLabel renders it, with the team
            // label into one formatted string.
            text = getString(
                R.string.challenge_label_team_effort_form,
                challengeActivityLabel(requireContext(), activityItem.title),
                getString(R.string.challenge_list_label_team)
            )
            // Places the activity icon at the start of the label.
            setCompoundDrawablesWithIntrinsicBounds(activityItem.image, 0, 0, 0)
            show()
        }
    }

    /**
     * Display the start + end date range of the challenge
     *
     * @param startDate the challenge start date
     * @param endDate the challenge end date
     */
    override fun setDateRange(startDate: String, endDate: String) {
        binding!!.challengeSubTitle.apply {
            text = requireContext()
                .run {
                    // If either date is blank the subtitle is left empty, but the skeleton is
                    // still hidden below.
                    if (startDate.isBlank() || endDate.isBlank()) return@run ""
                    // Each timestamp is parsed with its offset and moved to the device zone, so an
                    // instant late in the day UTC can show as the next day for a user ahead of
                    // UTC.
                    val start = ZonedDateTime.ofInstant(ZonedDateTime.parse(startDate).toInstant(), ZoneId.systemDefault())
                    val end = ZonedDateTime.ofInstant(ZonedDateTime.parse(endDate).toInstant(), ZoneId.systemDefault())
                    // The abbreviated month and year flags make formatDateRange produce one
                    // compact range string covering both dates.
                    val flags = DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR
                    DateUtils.formatDateRange(
                        this,
                        start.toInstant().toEpochMilli(),
                        end.toInstant().toEpochMilli(),
                        flags
                    )
                }
            hideSkeleton()
        }
    }

    /**
     * Update the header's image
     *
     * @param images one or more images
     */
    override fun setChallengeImage(images: List<Image>?) {
        // If images is null the image view keeps its content, but the placeholder skeleton is
        // hidden either way.
        images?.also {
            binding!!.challengeHeader.challengeImage.apply {
                // getProperImage chooses one entry from the list, and its src may be null.
                val image = getProperImage(it)?.src
                loadImageInto(
                    image,
                    this,
                    R.drawable.challenge_image_mask,
                    context
                )
            }
        }
        binding!!.challengeHeader.challengeImagePlaceholder.hideSkeleton()
    }

    /**
     * Load the challenge
     */
    override fun onResume() {
        // This runs on every resume, so the challenge is reloaded each time the screen returns.
        // The subscription joins the presenter's disposables, which are disposed in onDestroyView.
        // On load the skeleton appears at subscribe time, and on error it renders ErrorState.
        super.onResume()
        val repository = presenter.repository
        val challengeId = presenter.challengeId
        presenter.addDisposable(
            repository.getChallenge(challengeId)
                .doOnSubscribe { showSkeleton() }
                .subscribe(
                    { presenter.onChallengeLoaded(it, this) },
                    { render(ChallengeState.ErrorState) }
                )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The presenter's dependencies are taken directly from the application component, cast to
        // its concrete type.
        val appComponent = LorriroApp.instance.appComponent as AppComponentImpl

        // A new presenter is built every time the view is created, and the old one was already
        // disposed in onDestroyView.
        presenter = ChallengeContentPresenter(
            appComponent.managerAnalyticsProvider.get(),
            appComponent.reportProvider.get(),
            appComponent.remoteConfigReader()
        )
        // Scoped to the activity, so the state and streams are shared with other fragments of the
        // same activity and outlive this view.
        sharedChallengeViewModel = ViewModelProvider(requireActivity())[SharedChallengeViewModel::class.java]
        binding!!.challengeHeader.challengeToolbar.apply {
            setupWithNavController(findNavController())
            inflateMenu(R.menu.menu_challenge)
            // The leave item stays hidden until render receives ParticipantChallengeState.
            setLeaveMenuVisible(false)
            // Only the leave item emits. The listener returns true for every item, so all menu
            // clicks count as handled.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_leave) menuClicks.onNext(Unit)
                true
            }
        }
        binding!!.tabLayout.apply {
            addTab(newTab().setText(getString(R.string.leader_board)))
            addTab(newTab().setText(getString(R.string.posts)))
            // A posts link always opens the posts tab; otherwise the tab last stored in the shared
            // view model is restored.
            val position = if (isPostsTab()) POSTS_INDEX else sharedChallengeViewModel.selectedTab
            // The page is shown directly because the selection listener is added only after
            // selectTab, so it does not fire for the first selection.
            showTab(position)
            selectTab(getTabAt(position), true)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Records the chosen tab so that a recreated view returns to it.
                    showTab(tab?.position!!)
                    sharedChallengeViewModel.selectedTab = tab!!.position
                }

                // Unselecting or reselecting a tab does nothing, so tapping the current tab does
                // not reload its page.
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        binding!!.teamRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = TeamsAdapter(tabSelections)
            addItemDecoration(
                SimpleDividerDecoration(
                    ContextCompat.getDrawable(requireContext(), R.drawable.simple_divider_1dp)!!
                )
            )
            // Five placeholder rows stay visible until setTeams receives a non-null list.
            showSkeletonList(R.layout.skeleton_item_challenge_participant, 5)
        }
        binding!!.connectTrackerHolder.setButtonClickListener {
            connectTrackerClicks.onNext(Unit)
        }

        // The shared view model gets the stripped challenge id only when the screen was opened
        // through a posts link.
        if (isPostsTab()) {
            sharedChallengeViewModel.challengeId = navArgs.challengeId.toTeamId()
        }
        // For a posts link such as "42/posts", toTeamId gives "42", and all presenter callbacks
        // use that id.
        val challengeId = navArgs.challengeId.toTeamId()
        val viewModel = sharedChallengeViewModel
        presenter.attachView(this)
        presenter.challengeId = challengeId
        presenter.viewModel = viewModel
        // justJoined is a one-shot flag: it is cleared right away, so the snackbar and the join
        // event happen once per join.
        if (viewModel.justJoined) {
            showJoinSnackbar()
            viewModel.justJoined = false
            presenter.analytics.trackEvent(
                EventCategory.CHALLENGE,
                EventAction.JOIN,
                EventLabel.withId(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId)
            )
        }
        // Every subscription is added to presenter.disposables and released by presenter.dispose
        // in onDestroyView. Errors are only printed, and an error also ends that subscription.
        presenter.disposables.add(
            menuClicks.subscribe({ presenter.onLeaveClicked(challengeId, this) }, { it.printStackTrace() })
        )
        presenter.disposables.add(
            connectTrackerClicks.subscribe({ presenter.onConnectTrackerClicked(challengeId, this) }, { it.printStackTrace() })
        )
        presenter.disposables.add(
            descriptionClicks.subscribe({ presenter.onDescriptionClicked(challengeId, this) }, { it.printStackTrace() })
        )
        // Team picks from the adapter and from teamDetailsSelectedSubject both go to the same
        // presenter callback, along with the emitted value.
        presenter.disposables.add(
            tabSelections.subscribe({ presenter.onTeamClicked(challengeId, viewModel, this, it) }, { it.printStackTrace() })
        )
        presenter.disposables.add(
            viewModel.teamChanges.subscribe({ presenter.onTeamChanged(challengeId, viewModel, this) }, { it.printStackTrace() })
        )
        // A team leaderboard row opens that team.
        presenter.disposables.add(
            viewModel.teamDetailsSelectedSubject.subscribe({ presenter.onTeamClicked(challengeId, viewModel, this, it) }, { it.printStackTrace() })
        )
        presenter.disposables.add(
            viewModel.postClicks.subscribe({ presenter.onPostClicked(challengeId, this) }, { it.printStackTrace() })
        )
        presenter.disposables.add(
            viewModel.postReported.subscribe({ showReportSuccess() }, { it.printStackTrace() })
        )
        presenter.disposables.add(
            viewModel.createPostClicks.subscribe({ openCreatePost() }, { it.printStackTrace() })
        )
        // Only true values open the team page; false emissions are ignored.
        presenter.disposables.add(
            viewModel.teamSelected
                .filter { it }
                .subscribe({ openTeam() }, { it.printStackTrace() })
        )
        // The screen view is recorded on each view creation, not on each resume.
        val screenName = ScreenNames.Challenges.DETAILTEAM.property
        UAirship.shared().analytics.trackScreen(screenName)
        Logger.log("tracked: $screenName")
    }

    /**
     * Set the challenges description
     *
     * @param description the challenge description
     */
    override fun setDescription(description: String) {
        binding!!.challengeDescription.apply {
            text = description
            hideSkeleton()
        }
    }

    /**
     * Close the challenge page
     */
    override fun close() {
        // The isAdded check keeps a late call from using a nav controller of a detached fragment.
        if (isAdded) findNavController().popBackStack()
    }

    /**
     * Show the header's skeleton
     */
    override fun showSkeleton() {
        binding!!.challengeDescription.showSkeleton(R.layout.skeleton_challenge_description)
        binding!!.challengeSubTitle.showSkeleton(R.layout.skeleton_challenge_subtitle)
        binding!!.challengeHeader.challengeImagePlaceholder.showSkeleton(R.layout.skeleton_challenge_image)
    }

    /**
     * Passes the given size and the description click stream to setupDescription; render uses 150
     * for participants and 250 for the team picker.
     */
    fun showEmptyState(startSize: Int) {
        setupDescription(
            requireContext(),
            binding!!.challengeDescription,
            startSize,
            descriptionClicks
        )
    }

    // Posts links carry extra path segments after the challenge id
    fun String.toTeamId() = if (isPostsTab()) substringBefore("/") else this

    /**
     * Update specific parts of the UI to reflect the challenge's state
     *
     * @param state the state of the challenge
     */
    override fun render(state: ChallengeState) {
        // Participants see the tabs and may see the leave item; non-members see the joinable team
        // list. Any other state leaves the UI unchanged.
        when (state) {
            is ChallengeState.ParticipantChallengeState -> {
                binding!!.pagerGroup.show()
                binding!!.joinTeamTitle.hide()
                binding!!.teamRecycler.hide()
                // Whether the leave item shows follows the shared view model's isLeaveHidden flag.
                setLeaveMenuVisible(!sharedChallengeViewModel.isLeaveHidden)
                showEmptyState(150)
            }
            is ChallengeState.TeamChallengeState -> {
                binding!!.pagerGroup.hide()
                binding!!.joinTeamTitle.show()
                binding!!.teamRecycler.show()
                setLeaveMenuVisible(false)
                showEmptyState(250)
            }
            is ChallengeState.ErrorState ->
                Snackbar.make(
                    binding!!.rootView,
                    getString(R.string.challenge_loading_error),
                    Snackbar.LENGTH_LONG
                ).apply {
                    // The screen closes only after the error snackbar is dismissed, and the
                    // isAdded check guards against the fragment being gone by then.
                    addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            if (isAdded) findNavController().popBackStack()
                        }
                    })
                }
                    .show()
            else -> Unit
        }
    }

    /**
     * Sets the list of teams that can be joined.
     *
     * @param teams a list of teams
     */
    override fun setTeams(teams: List<Team>?) {
        // A null list leaves the skeleton rows in place.
        teams?.also {
            binding!!.teamRecycler.hideSkeletonList()
            (binding!!.teamRecycler.adapter as TeamsAdapter)
                .submit(it)
        }
    }

    /**
     * Display the report success snackbar
     */
    override fun showReportSuccess() {
        val root = binding!!.rootView
        val desc = getString(R.string.post_report_success_message)
        AppSnackbar.make(root, desc).show()
    }

    /**
     * Clears the shared results and resets the tab to the leaderboard, so the next challenge
     * opened in this activity starts fresh. The isInitialized check covers a fragment destroyed
     * before onViewCreated ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::sharedChallengeViewModel.isInitialized) {
            sharedChallengeViewModel.apply {
                navigationResult.value = null
                postResult.value = null
                selectedTab = DEFAULT_INDEX
            }
        }
    }

    /**
     * Clean up
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes of all presenter subscriptions before the binding is released, so no stream
        // callback reaches a null binding afterwards.
        presenter.dispose()
        binding = null
    }

    /**
     * Set the title
     *
     * @param title the challenge's title
     */
    override fun setTitle(title: String) {
        // The title goes both on the toolbar and on a separate title text view in the header.
        binding!!.challengeHeader.challengeToolbar.title = title
        binding!!.challengeHeader.toolbarTitle.text = title
    }

    /**
     * Matches "/posts" anywhere in the id argument.
     */
    fun isPostsTab() = navArgs.challengeId.contains("/posts")

    /**
     * Show the page of the selected tab
     */
    fun showTab(position: Int) {
        // Position 0 shows the leaderboard; 1 shows posts and records a screen view. Any other
        // position also shows posts, but without tracking. Each call builds a new child fragment,
        // and replace discards the previous one.
        val fragment: Fragment = when (position) {
            DEFAULT_INDEX -> TeamLeaderboardFragment()
            POSTS_INDEX -> {
                val screenName = ScreenNames.Challenges.POSTSTEAM.property
                UAirship.shared().analytics.trackScreen(screenName)
                Logger.log("tracked: $screenName")
                ChallengePostsFragment()
            }
            else -> ChallengePostsFragment()
        }
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                fragment
            )
            .commit()
    }

    /**
     * Open a post
     *
     * @param id the post's id
     */
    override fun openPost(id: String) = findNavController()
        .navigate(
            OpenPostAction(
                id
            )
        )

    /**
     * This relies on menu_challenge having been inflated in onViewCreated before the first call.
     */
    fun setLeaveMenuVisible(visible: Boolean) {
        binding!!.challengeHeader.challengeToolbar.menu.findItem(R.id.action_leave)
            .isVisible = visible
    }

    /**
     * Show or hide the connect tracker card
     *
     * @param isConnected whether the card is shown
     */
    override fun setTrackerConnected(isConnected: Boolean) {
        // Visibility follows the flag passed in by the presenter.
        binding!!.connectTrackerHolder.visibleIf(isConnected)
    }

    /**
     * Open challenge FAQ
     *
     * @param challengesFAQUrl the url to open
     */
    override fun openFaq(challengesFAQUrl: String) {
        // Opens the FAQ page through CustomTabsHelper.
        CustomTabsHelper.openUrl(requireContext(), challengesFAQUrl, true)
    }

    /**
     * Open tracker screen
     */
    override fun openTrackers() =
        findNavController().navigate(R.id.TrackersActivity, null, null)

    /**
     * Open  create post page
     */
    override fun openCreatePost() {
        // Uses the id without any posts suffix and marks the post as belonging to a team
        // challenge.
        findNavController()
            .navigate(
                CreatePostAction(
                    CreatePostParams(
                        challengeId = navArgs.challengeId.toTeamId(),
                        challengeType = ChallengeType.TEAM
                    )
                )
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        binding = FragmentTeamChallengeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    companion object {
        /**
         * These indices match the order in which onViewCreated adds the leaderboard and posts
         * tabs.
         */
        private const val DEFAULT_INDEX = 0
        private const val POSTS_INDEX = 1
    }
}
