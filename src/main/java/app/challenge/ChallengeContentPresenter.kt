/*
 * Keeps the state of a team challenge screen and turns its clicks into calls on a
 * ChallengeContentView. attachView stores the view and dispose drops it. dispose also clears every
 * subscription handed in through addDisposable. onChallengeLoaded must run before
 * onDescriptionClicked, because that handler reads the lateinit currentChallenge. The leave,
 * tracker and team clicks each build a consumer from this presenter, the view and a numeric kind,
 * and call accept once.
 */
package app.challenge

import activities.ChallengeActivityItem
import app.analytics.CallbackDispatcher
import app.config.RemoteConfigReader
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.enterprise.challenge.Team
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.threeten.bp.ZonedDateTime

/**
 * Presenter of a team challenge screen: holds the loaded challenge and turns the screen's clicks
 * into view actions.
 */
class ChallengeContentPresenter(
    @JvmField val analytics: ManagerAnalytics,
    @JvmField val challengeRepository: ChallengeRepository,
    @JvmField val config: RemoteConfigReader
) {

    /**
     * clear() rather than dispose() keeps the container usable, so subscriptions added after
     * dispose() are still tracked.
     */
    @JvmField
    val disposables = CompositeDisposable()

    /** Set once the challenge has been loaded. */
    lateinit var currentChallenge: Challenge

    /** The challenge as last delivered by a load. */
    @JvmField
    var challenge: Challenge? = null

    /**
     * Reading this, or viewModel, before a value is assigned throws, as with any unset lateinit.
     */
    lateinit var challengeViewModel: SharedChallengeViewModel

    /**
     * Stays empty until a caller assigns it; the click handlers take their own challengeId
     * argument instead.
     */
    var challengeId: String = ""
    private var view: ChallengeContentView? = null

    /**
     * The same instance as challengeRepository, exposed under a second name.
     */
    @JvmField val repository: ChallengeRepository = challengeRepository

    /**
     * A second name for challengeViewModel; both read and write the same backing field.
     */
    var viewModel: SharedChallengeViewModel
        get() = challengeViewModel
        set(value) {
            challengeViewModel = value
        }

    fun attachView(view: ChallengeContentView) {
        this.view = view
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun dispose() {
        view = null
        disposables.clear()
    }

    /** The challenge's team with [teamId], if any. */
    fun getTeam(teamId: Int?): Team? = challenge?.teams?.firstOrNull { it.id == teamId }

    /**
     * Compares as Long, so a Long id matches an Int team id of equal value; a null teamId, a null
     * challenge or no teams gives null.
     */
    fun findTeam(teamId: Long?): Team? = challenge?.teams?.firstOrNull { it.id.toLong() == teamId }

    /**
     * Stores the challenge before dispatching, so currentChallenge is set for later clicks. The
     * nullable challenge field is not updated here.
     */
    fun onChallengeLoaded(challenge: Challenge, view: ChallengeContentView) {
        currentChallenge = challenge
        CallbackDispatcher(this, view).accept(challenge)
    }

    /**
     * Kind 0 here and kind 2 in the tracker handler below are the only difference between the two
     * consumer calls.
     */
    fun onLeaveClicked(challengeId: String, view: ChallengeContentView) =
        ChallengeActionConsumer(this, challengeId, view, 0).accept(Unit)

    fun onConnectTrackerClicked(challengeId: String, view: ChallengeContentView) =
        ChallengeActionConsumer(this, challengeId, view, 2).accept(Unit)

    fun onDescriptionClicked(challengeId: String, view: ChallengeContentView) =
        view.openChallengeDescription(currentChallenge.content.description ?: "")

    fun onTeamClicked(challengeId: String, viewModel: SharedChallengeViewModel, view: ChallengeContentView, teamId: Int) =
        ChallengeTeamConsumer(this, challengeId, viewModel, view, 0).accept(teamId)

    /** The team chosen elsewhere in the activity is shown. */
    fun onTeamChanged(challengeId: String, viewModel: SharedChallengeViewModel, view: ChallengeContentView) {
        // With no selected team nothing happens.
        if (viewModel.selectedTeam != null) view.openTeam()
    }

    fun onPostClicked(challengeId: String, view: ChallengeContentView) = view.openCreatePost()

    /**
     * The members with bodies map alternate names onto the abstract ones, so an implementer
     * supplies only the abstract members.
     */
    interface ChallengeContentView {
        fun openChallengeDescription(description: String)
        fun openTeam()
        fun bindHeader(activityItem: ChallengeActivityItem)
        fun setDateRange(startDate: String, endDate: String)
        fun setChallengeImage(images: List<Image>?)
        fun setDescription(description: String)
        fun close()
        fun showSkeleton()
        fun render(state: ChallengeState)
        fun setTeams(teams: List<Team>?)
        fun showReportSuccess()
        fun setTitle(title: String)
        fun openPost(id: String)
        fun setTrackerConnected(isConnected: Boolean)
        fun openFaq(challengesFAQUrl: String)
        fun openTrackers()
        fun openCreatePost()

        fun showLoading() = showSkeleton()
        fun hideLoading()
        fun showMessage(message: String)
        fun onRefreshed() {}
        fun showState(state: ChallengeState) = render(state)
        fun showTeam() = openTeam()
        fun showMoreInfo(url: String) = openFaq(url)
        fun showTrackers() = openTrackers()
        fun showDescription(description: String?) = setDescription(description ?: "")
        fun showTitle(title: String?) = setTitle(title ?: "")
        // Dates are passed as ZonedDateTime.toString() text (ISO-8601 form), and a missing date
        // becomes an empty string.
        fun showDates(start: ZonedDateTime?, end: ZonedDateTime?) = setDateRange(start?.toString() ?: "", end?.toString() ?: "")
        fun showActivity(activityItem: ChallengeActivityItem) = bindHeader(activityItem)
        fun showBadge(images: List<Image>?) = setChallengeImage(images)
        fun showTeams(teams: List<Team>?) = setTeams(teams)
        // Inverted: a visible warning means the tracker is reported as not connected.
        fun setTrackerWarningVisible(visible: Boolean) = setTrackerConnected(!visible)
    }
}
