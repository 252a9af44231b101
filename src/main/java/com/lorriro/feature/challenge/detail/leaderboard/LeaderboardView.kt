/*
 * Displays a scrollable leaderboard and acts as the view of a LeaderboardPresenter that it builds
 * itself from the application component. Construction inflates view_leaderboard and looks up the
 * list, the loading indicator and the retry container. bind must then run before anything touches
 * the adapter. It creates the LeaderBoardAdapter, configures the presenter from the Competition,
 * starts the first page load and subscribes to user clicks, adapter retry requests and retry
 * button clicks. The Callbacks methods turn presenter state into adapter notifications and
 * visibility changes, and leaving the window detaches the presenter.
 */
package com.lorriro.feature.challenge.detail.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.challenges.Team
import com.lorriro.rest.model.user.User
import com.lorriro.ui.user.UserProfileActivity
import androidx.viewbinding.ViewBindings
import app.di.RxSchedulerFactory
import app.inject.AppComponentImpl
import app.analytics.CallbackDispatcher
import io.reactivex.Observable
import app.viewstate.RetryContainerBinding
import app.viewstate.ViewLeaderboardBinding
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import auth.challenge.ErrorLogHandler
import decoration.DrawableDividerDecoration
import app.ui.ErrorLogger
import app.ui.RetryClickErrorLogger
import io.reactivex.internal.functions.Functions as RxFunctions
import com.jakewharton.rxbinding2.view.RxView as ViewClicks
import app.callback3.ActionConsumer
import app.callback3.LeaderBoardAdapter
import app.callback3.LeaderBoardDiffCallback
import app.callback3.LeaderboardScrollListener
import views.ViewVisibility
import login2.LocalDataStore
import login2.UserSessionManager

class LeaderboardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LeaderboardPresenter.LeaderboardView {

    private val binding: ViewLeaderboardBinding

    lateinit var presenter: LeaderboardPresenter
    private lateinit var leaderBoardAdapter: LeaderBoardAdapter
    lateinit var modelManager: LocalDataStore
    lateinit var loginManager: UserSessionManager

    init {
        LayoutInflater.from(context).inflate(R.layout.view_leaderboard, this)
        // Look up the layout's views by hand; a missing view is fatal.
        binding = run {
            // Each lookup first records its ID, so the exception names the first view not found.
            var missingId = R.id.leaderBoardList
            val leaderBoardList = ViewBindings.findChildViewById<View>(this, R.id.leaderBoardList) as RecyclerView?
            if (leaderBoardList != null) {
                missingId = R.id.leaderBoardLoadingIndicator
                val loadingIndicator =
                    ViewBindings.findChildViewById<View>(this, R.id.leaderBoardLoadingIndicator) as ProgressBar?
                if (loadingIndicator != null) {
                    missingId = R.id.retryContainer
                    val retryContainer = ViewBindings.findChildViewById<View>(this, R.id.retryContainer)
                    if (retryContainer != null) {
                        return@run ViewLeaderboardBinding(
                            this,
                            leaderBoardList,
                            loadingIndicator,
                            RetryContainerBinding.bind(retryContainer)
                        )
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The app component supplies the data store, the session manager and the ChallengeService.
        // The presenter observes on the Android main thread and subscribes on the scheduler from
        // RxSchedulerFactory.providePinner.
        val component = LorriroApp.instance.component as AppComponentImpl
        modelManager = component.trackerProvider.get()
        loginManager = component.userSessionManager()
        presenter = LeaderboardPresenter(
            component.fileManagerProvider.get(),
            MainThreadSchedulers.mainThread(),
            RxSchedulerFactory.providePinner(),
            component.userSessionManager()
        )
    }

    /**
     * leaderBoardAdapter is lateinit, so this and userClicks throw
     * UninitializedPropertyAccessException until bind has run.
     */
    fun retryRequests(): Observable<RetryLoad> = leaderBoardAdapter.retryRequests

    fun retryClicks(): Observable<Any> =
        ViewClicks.clicks((binding.retryContainer as RetryContainerBinding).btnRetry as Button)

    /**
     * Each call creates a new adapter, and adds another scroll listener, divider decoration and
     * three subscriptions to the same list and presenter.
     */
    fun bind(challenge: Competition, team: Team?, finished: Boolean) {
        leaderBoardAdapter = LeaderBoardAdapter(modelManager, challenge, loginManager)
        (binding.leaderBoardList as RecyclerView).adapter = leaderBoardAdapter
        (binding.leaderBoardList as RecyclerView).layoutManager = LinearLayoutManager(context)
        (binding.leaderBoardList as RecyclerView).addOnScrollListener(object : LeaderboardScrollListener() {

        })
        val dividerItem =
            DrawableDividerDecoration(context, 1, R.drawable.divider_screen_bg)
        (binding.leaderBoardList as RecyclerView).addItemDecoration(dividerItem)
        // Attached before loadFirstPage so the loading callbacks from the first request reach this
        // view.
        presenter.attachView(this)
        setRetryVisible(false)

        //No further pages are loaded while this is set.
        presenter.finished = finished

        // Every challenge type other than INDIVIDUAL is shown as a team leaderboard.
        val type = if (challenge.type === ChallengeType.INDIVIDUAL) {
            LeaderboardType.INDIVIDUAL
        } else {
            LeaderboardType.TEAM
        }
        presenter.type = type

        // Fails before any request, since requestPage would otherwise reach teamId!! for a team
        // board.
        if (type == LeaderboardType.TEAM && (team == null || team.id == null)) {
            throw IllegalArgumentException("You must provide a team ID if the leaderboard type is TEAM")
        }

        presenter.teamId = team?.id

        val roundId: Long
        // An inactive challenge with rounds shows its last round; otherwise currentRound must be
        // set. Example: an inactive challenge with rounds [r1, r2] uses r2.id, while an active one
        // uses currentRound.id even when rounds is not empty.
        if (!challenge.isActive && !challenge.rounds.isEmpty()) {
            roundId = challenge.rounds[challenge.rounds.size - 1].id
        } else {
            val round = challenge.currentRound!!
            roundId = round.id
        }

        presenter.roundId = roundId
        // Called last, once type, teamId, finished and roundId are all set on the presenter.
        presenter.loadFirstPage()

        var disposable = userClicks().subscribe(
            ActionConsumer(this),
            ErrorLogger.INSTANCE,
            RxFunctions.EMPTY_ACTION,
            RxFunctions.emptyConsumer()
        )
        presenter.disposables.add(disposable)

        // A retry request from the adapter tries both directions. Each call does nothing unless
        // its page is known and unloaded and finished is false.
        disposable = retryRequests().subscribe(
            {
                presenter.loadPreviousPage()
                presenter.loadNextPage()
            },
            ErrorLogHandler.INSTANCE,
            RxFunctions.EMPTY_ACTION,
            RxFunctions.emptyConsumer()
        )
        presenter.disposables.add(disposable)

        // Retry button clicks go to a CallbackDispatcher holding this view and the presenter;
        // errors go to RetryClickErrorLogger.
        disposable = retryClicks().subscribe(
            CallbackDispatcher(this, presenter),
            RetryClickErrorLogger.INSTANCE,
            RxFunctions.EMPTY_ACTION,
            RxFunctions.emptyConsumer()
        )
        presenter.disposables.add(disposable)
    }

    fun userClicks(): Observable<User> = leaderBoardAdapter.userClicks

    override fun setLoading(loading: Boolean) {
        (binding.leaderBoardLoadingIndicator as ProgressBar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setRetryVisible(visible: Boolean) {
        ViewVisibility.setVisible((binding.retryContainer as RetryContainerBinding).root, visible)
    }

    /**
     * Takes the first entry whose user ID matches. Example: with entry user IDs 7, 12 and 30,
     * userId 12 scrolls to index 1 and userId 99 to index 0.
     */
    override fun scrollToUser(userId: Long?) {
        // Falls back to the top of the list when the user is not found.
        var index = 0
        for ((position, entry) in leaderBoardAdapter.entries.withIndex()) {
            if (entry.user.id == userId) {
                index = position
                break
            }
        }
        (binding.leaderBoardList as RecyclerView).scrollToPosition(index)
    }

    /**
     * Notifies only when the flag changes, so repeated calls with the same value do nothing; the
     * position is read before the flag is updated.
     */
    override fun setLoadingNext(loading: Boolean) {
        val adapter = leaderBoardAdapter
        // Show or hide the loading row after the last item.
        if (loading && !adapter.loadingNext) {
            adapter.notifyItemInserted(adapter.itemCount)
        } else if (!loading && adapter.loadingNext) {
            adapter.notifyItemRemoved(adapter.itemCount)
        }

        adapter.loadingNext = loading
    }

    override fun openUserProfile(user: User) {
        context.startActivity(UserProfileActivity.createIntent(context, user.username))
    }

    /**
     * Same rule as setLoadingNext, with the row at position 0.
     */
    override fun setLoadingPrevious(loading: Boolean) {
        val adapter = leaderBoardAdapter
        // Show or hide the loading row at the top.
        if (loading && !adapter.loadingPrevious) {
            adapter.notifyItemInserted(0)
        } else if (!loading && adapter.loadingPrevious) {
            adapter.notifyItemRemoved(0)
        }

        adapter.loadingPrevious = loading
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with presenter.attachView in bind.
        presenter.detachView()
    }

    override fun showEntries(leaderBoardPositions: List<LeaderBoardEntry>) {
        // The diff is computed while the adapter still holds the old entries, before they are
        // replaced. Passing true lets DiffUtil also report moves, so an entry that changes
        // position animates as a move.
        val diffed = DiffUtil.calculateDiff(LeaderBoardDiffCallback(leaderBoardAdapter, leaderBoardPositions), true)
        leaderBoardAdapter.entries = leaderBoardPositions
        // Dispatching after the assignment means the adapter already returns the new rows when
        // RecyclerView handles the inserts, removes and moves.
        diffed.dispatchUpdatesTo(AdapterListUpdateCallback(leaderBoardAdapter))
    }

    /**
     * Shares position 0 with the previous-page row; notifies only when loadingHeader changes.
     */
    override fun setLoadingHeader(loading: Boolean) {
        val adapter = leaderBoardAdapter
        if (loading && !adapter.loadingHeader) {
            adapter.notifyItemInserted(0)
        } else if (!loading && adapter.loadingHeader) {
            adapter.notifyItemRemoved(0)
        }

        adapter.loadingHeader = loading
    }

    override fun setLoadingFooter(loading: Boolean) {
        val adapter = leaderBoardAdapter
        // The footer row is notified at entries.size - 1, the last entry's index, and only when
        // loadingFooter changes.
        if (loading && !adapter.loadingFooter) {
            adapter.notifyItemInserted(adapter.entries.size - 1)
        } else if (!loading && adapter.loadingFooter) {
            adapter.notifyItemRemoved(adapter.entries.size - 1)
        }

        adapter.loadingFooter = loading
    }
}
