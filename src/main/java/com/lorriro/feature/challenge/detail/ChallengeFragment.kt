/*
 * Drives the detail screen for one challenge as the view side of ChallengePresenter. It swaps one
 * of several challenge layouts into a shared container and exposes user actions as Rx streams that
 * the presenter subscribes to. It also applies menu state that the presenter pushes back. Menu
 * items, the connect-tracker panel and a snackbar feed PublishSubjects that the observe methods
 * return. onCreate builds the presenter, and onViewCreated reads the challenge id and starts
 * presentation. onDestroyView detaches the presenter before clearing the binding, and
 * handleActivityResult reloads whichever team view is still held.
 */
package com.lorriro.feature.challenge.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import challengedetail.ChallengeClickListener
import challengedetail.ChallengeFragmentArgs
import app.ui.ChallengeMapper
import app.ui.ChallengePresenter
import challengedetail.PresenterConsumer
import challengedetail.TrackerSnackbarCallback
import com.cigna.bodyandmind.R
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.challenge.detail.individual.IndividualChallengeView
import com.lorriro.feature.challenge.detail.pendingjoined.PendingJoinedChallengeView
import com.lorriro.feature.challenge.detail.pendingnotjoined.PendingChallengeView
import com.lorriro.feature.challenge.detail.team.TeamChallengeView
import com.lorriro.feature.challenge.detail.teamvs.countdown.PendingTeamVsChallengeView
import com.lorriro.feature.challenge.detail.teamvs.notjoined.TeamVsChallengeView
import com.lorriro.feature.challenge.detail.teamvs.selection.SelectTeamActivity
import com.lorriro.feature.challenge.detail.teamvsteam.TeamVsTeamChallengeView
import com.lorriro.feature.tracker.list.TrackerListActivity
import com.lorriro.rest.model.challenges.Competition
import com.urbanairship.UAirship
import app.di.RxSchedulerFactory
import events.DeleteConfirmListener
import signals.emitSignal
import app.hba1c.showSnackbar
import dialogs.ActionDialogs
import helpers.ShareHelper
import app.inject.AppComponentImpl
import app.inject.ProviderModule
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import layouts.EmptyStateBinding
import logging.Logger2

class ChallengeFragment : Fragment(), ChallengePresenter.ChallengeView2 {
    /**
     * Each subject is hot and replays nothing, so a signal emitted before the presenter subscribes
     * is lost.
     */
    private val shareClicks: PublishSubject<Any> = PublishSubject.create()
    private val rulesClicks: PublishSubject<Any> = PublishSubject.create()
    private val viewTrackersClicks: PublishSubject<Any> = PublishSubject.create()
    private val deleteClicks: PublishSubject<Any> = PublishSubject.create()
    private val connectTrackerClicks: PublishSubject<Any> = PublishSubject.create()
    private val selectTeamClicks: PublishSubject<Any> = PublishSubject.create()
    private val retryClicks: PublishSubject<Any> = PublishSubject.create()
    private val closeTrackerClicks: PublishSubject<Any> = PublishSubject.create()

    /** The view-trackers stream, under the name the trackers dialog signals. */
    @JvmField
    val toggleTrackersClicks: PublishSubject<Any> = viewTrackersClicks

    /**
     * Created in onViewCreated, so calling showNoTrackerSnackBar or hideConnectTrackerPrompts
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var noTrackerSnackBar: Snackbar

    private var _binding: EmptyStateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and the !! throws outside that window.
     * Deferred callbacks, such as the panel animation's end action, therefore read _binding
     * instead.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate. showCompetitionSummary also borrows its schedulers and
     * compositeDisposable.
     */
    lateinit var presenter: ChallengePresenter

    /**
     * These flags are read only in onCreateOptionsMenu and start false, so delete, share and rules
     * stay hidden until the presenter enables them.
     */
    private var deleteAllowed: Boolean = false
    private var shareAllowed: Boolean = false
    private var rulesAllowed: Boolean = false

    /**
     * These hold the currently shown team layouts so handleActivityResult can ask their presenters
     * to reload. hideLoading clears all three.
     */
    private var teamVsTeamView: TeamVsTeamChallengeView? = null
    private var pendingTeamVsView: PendingTeamVsChallengeView? = null
    private var teamView: TeamChallengeView? = null

    private var challengeId: String? = null

    private val args: ChallengeFragmentArgs by navArgs()

    /**
     * Both values travel as extras and may be null. The cast requires the host to be
     * ChallengeActivity.
     */
    override fun showContent(rules: String?, title: String?) {
        with(requireActivity() as ChallengeActivity) {
            startActivity(
                Intent(
                    this,
                    ChallengeRulesActivity::class.java
                ).apply {
                    putExtra("challengeRules", rules)
                    putExtra("challengeTitle", title)
                }
            )
        }
    }

    override fun showTeamChallenge(competition: Competition) {
        // Every show method clears the container first, so only one challenge layout is attached
        // at a time.
        binding.viewContainer.removeAllViews()
        TeamChallengeView(requireContext(), null, 0).apply {
            teamView = this
            setup(competition)
            binding.viewContainer.addView(this)
            // The layout brings its own toolbar, which replaces the activity's action bar. This
            // team layout shows the up arrow.
            setupToolbar(binder.toolbar, true)
        }
    }

    override fun showTeamVsTeamChallenge(competition: Competition?) {
        binding.viewContainer.removeAllViews()
        TeamVsTeamChallengeView(requireContext(), null, 0).apply {
            teamVsTeamView = this
            setup(competition)
            // The explicit qualifier makes this resolve to the fragment's binding rather than any
            // same-named member of the view inside apply.
            this@ChallengeFragment.binding.viewContainer.addView(this)
            // The toolbar is looked up by id inside the inflated view, and no up arrow is shown.
            setupToolbar(findViewById(R.id.teamVsTeamToolbar), false)
        }
    }

    override fun showPendingTeamVsChallenge(competition: Competition?) {
        binding.viewContainer.removeAllViews()
        PendingTeamVsChallengeView(requireContext(), null, 0).apply {
            pendingTeamVsView = this
            setup(competition)
            this@ChallengeFragment.binding.viewContainer.addView(this)
            setupToolbar(findViewById(R.id.teamVsTeamToolbar), false)
        }
    }

    /**
     * Every layout swap calls this again, so the action bar always belongs to the most recently
     * added layout.
     */
    private fun setupToolbar(toolbar: Toolbar, homeAsUp: Boolean) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUp)
    }

    override fun showMessage(message: String?) =
        binding.mainContainer.showSnackbar(message)

    override fun showNoTrackerSnackBar() =
        noTrackerSnackBar.show()

    /**
     * Only the delete item depends on this flag. invalidateOptionsMenu makes onCreateOptionsMenu
     * run again and read it.
     */
    override fun setEnabled(enabled: Boolean) {
        deleteAllowed = enabled
        requireActivity().invalidateOptionsMenu()
    }

    override fun observeConnectTrackerClicks(): Observable<Any> = connectTrackerClicks

    /**
     * This stream is tied directly to the retry button, unlike the subject-backed streams, so the
     * binding must exist when the presenter calls this.
     */
    override fun observeRetryClicks(): Observable<Any> =
        RxView.clicks(binding.retryContainer.retryButton)

    override fun observeChallengeSelection(): Observable<Any> = selectTeamClicks

    /**
     * Delegates to the host ChallengeActivity's retryCount stream.
     */
    override fun observeRetryCount(): Observable<Int> =
        (requireActivity() as ChallengeActivity).retryCount

    override fun setJoinEnabled(joinEnabled: Boolean) {
        // This flag controls the rules item's visibility.
        rulesAllowed = joinEnabled
        requireActivity().invalidateOptionsMenu()
    }

    override fun observeCompetitionDeleteClicks(): Observable<Any> = deleteClicks

    override fun observePullToRefresh(): Observable<Any> = closeTrackerClicks

    override fun observeRetryRequests(): Observable<Any> = retryClicks

    override fun observeCompetitionRulesClicks(): Observable<Any> = rulesClicks

    override fun observeCompetitionShareClicks(): Observable<Any> = shareClicks

    /**
     * As a side effect, this clears the container and installs a TeamVsChallengeView. The returned
     * Observable then emits each click of that view's action button.
     */
    override fun observeCompetitionUpdatesClicks(competition: Competition): Observable<Any> {
        binding.viewContainer.removeAllViews()
        return TeamVsChallengeView(requireContext(), null, 0).apply {
            setup(competition)
            binding.viewContainer.addView(this)
            setupToolbar(binder.toolbar, false)
        }.let { RxView.clicks(it.contentBinding.actionButton) }
    }

    override fun observeCompetitionViewTrackerClicks(): Observable<Any> = viewTrackersClicks

    /**
     * Each known item pushes one signal into its subject, and the presenter decides what happens
     * next.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_share -> {
            shareClicks.emitSignal()
            false
        }
        R.id.action_rules -> {
            rulesClicks.emitSignal()
            false
        }
        R.id.action_view_trackers -> {
            viewTrackersClicks.emitSignal()
            false
        }
        R.id.action_delete -> {
            deleteClicks.emitSignal()
            false
        }
        else -> false
    }

    override fun setLoading(loading: Boolean) {
        binding.retryContainer.root.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.loadingIndicator.visibility = if (refreshing) View.VISIBLE else View.GONE
        // Clearing while refreshing removes the previous layout, so the next show call starts from
        // an empty container.
        if (refreshing) {
            binding.viewContainer.removeAllViews()
        }
    }

    override fun hideConnectTrackerPrompts(animate: Boolean) {
        // The check keeps dismiss from running on a snackbar that is neither visible nor waiting
        // to appear.
        if (noTrackerSnackBar.isShownOrQueued) {
            noTrackerSnackBar.dismiss()
        }
        trackerSnackBarPanel(false, animate)
    }

    override fun showTitle(name: String) {
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(name)
    }

    override fun showConnectTrackerPanel() {
        trackerSnackBarPanel(true, true)
    }

    override fun hideLoading() {
        // After this, handleActivityResult finds nothing to reload until a team layout is shown
        // again.
        teamVsTeamView = null
        pendingTeamVsView = null
        teamView = null
    }

    override fun showError() {
        // Shows a dialog with the delete-challenge message, and DeleteConfirmListener is handed
        // this fragment.
        ActionDialogs.showDialog(
            requireContext(),
            getString(R.string.dialog_delete_challenge_message),
            true,
            DeleteConfirmListener(this)
        )
    }

    override fun showMembers(trackerList: List<String>) {
        with(requireActivity() as ChallengeActivity) {
            startActivity(
                Intent(
                    this,
                    TrackerListActivity::class.java
                ).apply {
                    // The cast succeeds only when the presenter passes an ArrayList; any other
                    // List implementation throws ClassCastException.
                    putStringArrayListExtra(
                        "trackersAvailableId",
                        trackerList as ArrayList<String>
                    )
                }
            )
        }
    }

    // Slides the connect-tracker panel in (show) or out; without animation it is only made (in)visible.
    private fun trackerSnackBarPanel(show: Boolean, animate: Boolean) {
        if (animate) {
            // The travel distance is the panel's own height. Showing starts the panel one height
            // below and animates to 0, while hiding goes from 0 down by that height. For example,
            // a 120px panel slides 120→0 on show and 0→120 on hide.
            val distance = binding.selectTeamConnectTracker.root.height.toFloat()
            val from = if (show) distance else 0f
            val to = if (show) 0f else distance
            binding.selectTeamConnectTracker.root.translationY = from
            // The panel is made visible before the slide so that a slide-out is also seen.
            binding.selectTeamConnectTracker.root.visibility = View.VISIBLE
            binding.selectTeamConnectTracker.root.animate()
                .translationY(to)
                .withEndAction {
                    if (!show) {
                        // The end action fires 300ms later, possibly after onDestroyView has
                        // nulled the binding, so the safe-call chain turns that case into a no-op.
                        _binding?.selectTeamConnectTracker?.root?.visibility = View.INVISIBLE
                    } else {
                        _binding?.selectTeamConnectTracker?.root?.visibility = View.VISIBLE
                    }
                }
                .setDuration(300)
        } else {
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            binding.selectTeamConnectTracker.root.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun showCompetitionJoined(competition: Competition) {
        binding.viewContainer.removeAllViews()
        PendingJoinedChallengeView(requireContext(), null, 0).apply {
            setup(competition)
            binding.viewContainer.addView(this)
            setupToolbar(binder.toolbar, true)
        }
    }

    override fun showCompetitionDetail(competition: Competition?) {
        binding.viewContainer.removeAllViews()
        IndividualChallengeView(requireContext(), null, 0).apply {
            setup(competition)
            binding.viewContainer.addView(this)
            setupToolbar(binder.toolbar, true)
        }
    }

    override fun showCompetitionSummary(competition: Competition) {
        binding.viewContainer.removeAllViews()
        PendingChallengeView(requireContext(), null, 0).apply {
            setup(competition)
            val challengePresenter = this@ChallengeFragment.presenter
            // The click subscription is added to the presenter's compositeDisposable rather than
            // tied to this view. Clicks are mapped through ChallengeMapper on the io scheduler and
            // delivered on the ui scheduler. The results go to the two PresenterConsumer instances
            // as onNext (0) and onError (1).
            challengePresenter.compositeDisposable.add(
                RxView.clicks(contentBinding.actionButton)
                    .subscribeOn(challengePresenter.uiScheduler)
                    .observeOn(challengePresenter.ioScheduler)
                    .flatMap(ChallengeMapper(challengePresenter))
                    .observeOn(challengePresenter.uiScheduler)
                    .subscribe(
                        PresenterConsumer(challengePresenter, 0),
                        PresenterConsumer(challengePresenter, 1)
                    )
            )
            binding.viewContainer.addView(this)
            setupToolbar(binder.toolbar, true)
        }
    }

    // Reloads the shown team challenge views depending on the finished request.
    override fun handleActivityResult(requestCode: Int) {
        // Code 1234 is the request code showInvite uses for SelectTeamActivity, and its result
        // becomes a selectTeamClicks signal. Code 1122 reloads every held view, and the other
        // codes reload one view each. A null view or competition is skipped, and unlisted codes do
        // nothing.
        when (requestCode) {
            1122 -> {
                teamVsTeamView?.let { view ->
                    view.competition?.let { view.presenter.reloadCompetition(it) }
                }
                pendingTeamVsView?.let { view ->
                    view.competition?.let { view.presenter.reloadCompetition(it) }
                }
                teamView?.let { view ->
                    view.competition?.let { view.presenter.reloadCompetition(it) }
                }
            }
            1234 -> selectTeamClicks.emitSignal()
            5567 -> pendingTeamVsView?.let { view ->
                view.competition?.let { view.presenter.reloadCompetition(it) }
            }
            6655 -> teamVsTeamView?.let { view ->
                view.competition?.let { view.presenter.reloadCompetition(it) }
            }
            6656 -> teamView?.let { view ->
                view.competition?.let { view.presenter.reloadCompetition(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is wired by hand from the application component's providers, so the
        // component must be an AppComponentImpl or the cast fails. Android's main-thread scheduler
        // is passed alongside the pinned scheduler.
        presenter = (LorriroApp.instance.component as AppComponentImpl).let {
            ChallengePresenter(
                it.fileManagerProvider.get(),
                it.sessionProvider.get(),
                it.remoteConfigReader(),
                it.tokenProvider.get(),
                RxSchedulerFactory.providePinner(),
                AndroidSchedulers.mainThread(),
                it.managerAnalyticsProvider.get(),
                it.appSettings(),
                ProviderModule.create(it.appModule)
            )
        }
        // Without this call, the fragment receives neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, and its root becomes the fragment's view.
        _binding = EmptyStateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An id passed under the bundle key takes precedence; the navigation argument is used only
        // when that key is absent.
        challengeId = arguments?.getString("key_challenge_id")
            ?: args.challengeId
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, for example by
        // hideConnectTrackerPrompts.
        noTrackerSnackBar = Snackbar.make(
            binding.mainContainer,
            binding.mainContainer.resources.getText(R.string.challenge_tracker_missing),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            addCallback(
                TrackerSnackbarCallback(this@ChallengeFragment)
            )
            setAction(
                R.string.connect_a_tracker,
                ChallengeClickListener(this@ChallengeFragment, 2)
            )
        }
        // One listener class serves three controls, told apart by index: 0 is the panel's connect
        // button, 1 is its close button and 2 is the snackbar action.
        binding.selectTeamConnectTracker.connectTrackerButton.setOnClickListener(ChallengeClickListener(this@ChallengeFragment, 0))
        binding.selectTeamConnectTracker.closeButton.setOnClickListener(ChallengeClickListener(this@ChallengeFragment, 1))
        // Without an id, the activity finishes and the early return skips screen tracking.
        challengeId?.let { presenter.showCompetitionPresentation(this, it) } ?: run {
            Logger2.log("Challenge id is null!")
            (requireActivity() as AppCompatActivity).finish()
            return
        }
        // The screen is reported to UAirship analytics only once presentation has started.
        val screenName = ScreenNames.Challenges.DETAIL.property
        UAirship.shared().analytics.trackScreen(screenName)
        Logger2.log("tracked: $screenName")
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is dropped, while the view is still intact.
        presenter.detachView()
        super.onDestroyView()
        _binding = null
    }

    override fun showCompetitionShare(webUrl: String?, summary: String?, name: String) {
        val title = getString(R.string.share_challenge)
        // webUrl is formatted into the share-URL string resource before being handed to
        // ShareHelper along with the title and summary.
        val url = getString(R.string.url_challenge_share, webUrl)
        ShareHelper.share(requireActivity(), title, R.string.share_challenge_text, name, summary, url)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_competition, menu)
        MenuItemCompat.setTooltipText(menu.findItem(R.id.action_share), getString(R.string.challenge_action_share))
        MenuItemCompat.setTooltipText(menu.findItem(R.id.action_view_trackers), getString(R.string.challenge_action_view_trackers))
        MenuItemCompat.setTooltipText(menu.findItem(R.id.action_rules), getString(R.string.challenge_action_rules))
        MenuItemCompat.setTooltipText(menu.findItem(R.id.action_delete), getString(R.string.challenge_action_delete))
        // Every setter flips its flag and invalidates the menu, so these lines re-run with the
        // current values.
        menu.findItem(R.id.action_delete).isVisible = deleteAllowed
        menu.findItem(R.id.action_share).isVisible = shareAllowed
        menu.findItem(R.id.action_rules).isVisible = rulesAllowed
    }

    override fun setShareVisible(visible: Boolean) {
        shareAllowed = visible
        requireActivity().invalidateOptionsMenu()
    }

    override fun showInvite(competition: Competition?) {
        with(requireActivity() as ChallengeActivity) {
            // Request code 1234 matches the handleActivityResult branch that emits on
            // selectTeamClicks.
            startActivityForResult(
                Intent(
                    this,
                    SelectTeamActivity::class.java
                ).apply {
                    putExtra(
                        "key_challenge",
                        competition
                    )
                },
                1234
            )
        }
    }
}
