/*
 * Presenter of an individual challenge screen. bindChallenge fills a ChallengeFragmentView from a
 * loaded challenge, then requests the participant list. That request's subscription goes into
 * disposables, so detach cancels a request still in flight and drops the attached view. When the
 * shared view model is set, it supplies the state that is shown and receives the small leaderboard
 * data.
 */
package app.challenge

import activities.ChallengeActivityItem
import app.hba1c.ActivityUiKt
import app.challengelist.ChallengeListFragment
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.Challenge
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import leaderboard.SmallLeaderboardUiData
import logging.Logger2

/**
 * Presenter of an individual challenge screen: holds the challenge being shown and binds it to the
 * view.
 */
class ChallengeFragment2(
    @JvmField val analytics: ManagerAnalytics,
    @JvmField val challengeRepository: ChallengeRepository
) {

    /**
     * clear() keeps the container usable after detach, so a later bindChallenge can add new
     * subscriptions.
     */
    @JvmField
    val disposables = CompositeDisposable()

    /** Set once the challenge has been loaded. */
    lateinit var currentChallenge: Challenge

    var challengeId: String = ""
    var sharedChallengeViewModel: SharedChallengeViewModel? = null
    private var view: ChallengeFragmentView? = null

    /**
     * A read-only second name for challengeRepository.
     */
    val repository: ChallengeRepository get() = challengeRepository

    fun attach(view: ChallengeFragmentView) {
        this.view = view
    }

    fun detach() {
        view = null
        disposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Shows [challenge]: title, description, dates, picture, activity, and the state the user is
     * in, which also becomes the shared current state.
     */
    fun bindChallenge(view: ChallengeFragmentView, challenge: Challenge) {
        view.showTitle(challenge.content.title ?: "")
        view.showDescription(challenge.content.description ?: "")
        // Dates are shown as their toString() text, and a missing date becomes an empty string.
        view.showDateRange(challenge.startDate?.toString() ?: "", challenge.endDate?.toString() ?: "")
        view.showChallengeImage(challenge.content.badgeSrc)
        view.showHeader(ChallengeActivityItem(challenge.activity, ActivityUiKt.challengeActivityIcon(challenge)))
        // Without a shared view model the view gets a null state.
        view.showState(sharedChallengeViewModel?.toChallengeState(challenge))
        // Visible only when a participant exists and reports no suitable tracker. A challenge
        // without a participant, or one where the flag is true, hides it.
        view.setTrackerVisible(challenge.participant?.suitableTrackerConnected == false)
        showParticipants(view, challenge)
    }

    /**
     * The participants card's count and, for a participant's states the small leaderboard shows
     * (joined, left, completed), its rows.
     */
    private fun showParticipants(view: ChallengeFragmentView, challenge: Challenge) {
        // Read once before the request starts, so the callback uses the state as it was at bind
        // time, not at response time.
        val state = sharedChallengeViewModel?.currentChallengeState()
        // Runs the request on the repository's io scheduler and delivers to the main scheduler, so
        // the view and the LiveData are touched there.
        disposables.add(challengeRepository.challengeService.api.getParticipants(challenge.id.toString(), null, null)
            .subscribeOn(challengeRepository.ioScheduler)
            .observeOn(challengeRepository.mainScheduler)
            .subscribe({ list ->
                view.showParticipantsCount(list.items.size)
                // Only Joined, Left and Completed publish leaderboard data. For any other state
                // the LiveData keeps whatever value it already had.
                if (state is ChallengeState.ParticipantChallengeState && (state is ChallengeState.ParticipantChallengeState.Joined ||
                        state is ChallengeState.ParticipantChallengeState.Left || state is ChallengeState.ParticipantChallengeState.Completed)) {
                    sharedChallengeViewModel?.smallLeaderboardData?.value =
                        SmallLeaderboardUiData(list.items, challenge.activity ?: "", list.items.size, state)
                }
            }, { Logger2.warn(it) }))
    }

    /**
     * Extends the challenge list view, so one implementation serves both screens. The members with
     * bodies forward to the abstract ones.
     */
    interface ChallengeFragmentView : ChallengeListFragment.ChallengeListFragmentView {
        fun showHeader(activity: ChallengeActivityItem)
        fun showChallengeImage(images: List<Image>?)
        fun showNotice()
        fun hideTileCard()
        fun openPostDetail(postId: String?)
        fun openCreatePost()
        fun openProfile(id: String?)
        fun openChallengeDescription(description: String)
        fun close()
        fun openJoinConfirmation(challengeName: String?, challengeType: String)
        fun openTrackers()
        fun showEmptyProgress(goal: Int, metric: String)
        fun showProgress(measured: Int, goal: Int, metric: String)
        fun showState(state: ChallengeState?)
        fun setTrackerVisible(visible: Boolean)
        fun setJoinLoading(isLoading: Boolean)
        fun showParticipantsCount(count: Int)
        fun showTitle(title: String)
        fun showDescription(description: String)
        fun showSkeleton()
        fun showDateRange(isoStart: String, isoEnd: String)
        fun showReportSuccess()

        fun showLoading() = showSkeleton()
        /**
         * hideLoading, setRefreshing and the inherited setLoading all end in setJoinLoading, so
         * the join spinner is the only loading indicator these calls drive.
         */
        fun hideLoading() = setJoinLoading(false)
        fun setRefreshing(refreshing: Boolean) = setJoinLoading(refreshing)
        override fun setLoading(loading: Boolean) = setRefreshing(loading)
        /**
         * Shows a failure as ChallengeState.Error wrapping the failure's throwable.
         */
        fun showError(failure: FeatureFlagViewHolder.Failure) = showState(ChallengeState.Error(failure.throwable))
        fun showMessage(message: String)
        fun refresh()
        fun onRefreshed() {}
        fun loadChallengeById(challengeId: String)
        fun showJoinSuccess()
        fun showLeaderboard(challengeId: String, activity: String?)
        fun showTrackers() = openTrackers()
    }
}
