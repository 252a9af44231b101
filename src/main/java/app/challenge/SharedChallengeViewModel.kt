package app.challenge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.enterprise.challenge.Post
import com.lorriro.rest.model.enterprise.challenge.Team
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import leaderboard.SmallLeaderboardUiData

/**
 * What the challenge screens of one activity share: the open challenge, the user's state in it,
 * the chosen tab and team, and the clicks and results one screen passes to another.
 */
class SharedChallengeViewModel : ViewModel() {

    var challengeId: String = ""
    var selectedTab: Int = 0
    var isActiveTab: Boolean = true
    var justJoined: Boolean = false
    var leaveHidden: Boolean = false
    val isLeaveHidden: Boolean get() = leaveHidden
    var isCompleted: Boolean = false
        private set
    var postsAllowed: Boolean = true
        private set

    @JvmField
    var selectedTeam: Team? = null

    /** The team whose details are shown; the same as [selectedTeam]. */
    var team: Team?
        get() = selectedTeam
        set(value) {
            selectedTeam = value
        }

    var state: ChallengeState = ChallengeState.ParticipantChallengeState.Unjoined(null)

    val events = MutableLiveData<Any?>()
    val navigationResult = MutableLiveData<Any?>()
    val postResult = MutableLiveData<Any?>()

    val challenges: PublishSubject<Challenge> = PublishSubject.create()
    val joinResults: PublishSubject<Any> = PublishSubject.create()
    /** The small leaderboard's Leaderboard clicks, under the name the individual challenge subscribes by (it opens the full leaderboard). */
    val leaveResults: PublishSubject<Any> get() = fullLeaderboardClicks
    val stateUpdates: PublishSubject<Any> = PublishSubject.create()
    val tileSignals: PublishSubject<String> = PublishSubject.create()
    val rewardItems: PublishSubject<Boolean> = PublishSubject.create()
    val teamChanges: PublishSubject<Any> = PublishSubject.create()
    val postClicks: PublishSubject<Any> = PublishSubject.create()
    val createPostClicks: PublishSubject<Any> = PublishSubject.create()
    val postReported: PublishSubject<Boolean> = PublishSubject.create()
    val teamSelected: PublishSubject<Boolean> = PublishSubject.create()
    val fullLeaderboardClicks: PublishSubject<Any> = PublishSubject.create()
    val teamDetailsSelectedSubject: PublishSubject<Int> = PublishSubject.create()
    val newIndividualChallengeClicks: PublishSubject<Any> = PublishSubject.create()
    val challengeStepClicks: PublishSubject<Any> = PublishSubject.create()
    val leaderboardClicks: PublishSubject<Any> = PublishSubject.create()

    @JvmField
    val refreshing: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val smallLeaderboardData = MutableLiveData<SmallLeaderboardUiData?>()

    /** The latest list of the open challenge's posts. */
    @JvmField
    val postsSubject: PublishSubject<PagedList<Post>> = PublishSubject.create()

    @JvmField
    val teamLeaderboard = MutableLiveData<TeamLeaderboardData?>()

    fun setId(id: String) {
        challengeId = id
    }

    /** Under another JVM name: the property's private setter holds setCompleted. */
    @JvmName("setCompletedFlag")
    fun setCompleted(completed: Boolean) {
        isCompleted = completed
    }

    @JvmName("setPostsAllowedFlag")
    fun setPostsAllowed(allowed: Boolean) {
        postsAllowed = allowed
    }

    /** Opens [challenge]: its screen listens on [challenges]. */
    fun publishChallenge(challenge: Challenge) {
        challenges.onNext(challenge)
    }

    fun currentChallengeState(): ChallengeState = state

    /**
     * The user's state in [challenge], which also becomes the current state. A challenge the user
     * has not joined offers joining (a team challenge its teams): open before the start; after it,
     * an individual challenge is late (its join-late card) and a team challenge unjoined; only a
     * participant may leave.
     */
    fun toChallengeState(challenge: Challenge): ChallengeState {
        val metric = challenge.metric
        val newState = when {
            challenge.isJoined && challenge.isCompleted -> ChallengeState.ParticipantChallengeState.Completed(metric)
            challenge.isJoined && !challenge.hasStarted() -> ChallengeState.ParticipantChallengeState.NotStarted(metric)
            challenge.isJoined -> ChallengeState.ParticipantChallengeState.Joined(metric)
            !challenge.hasStarted() -> ChallengeState.TeamChallengeState.Open(metric)
            challenge.type != ChallengeType.INDIVIDUAL -> ChallengeState.TeamChallengeState.Unjoined(metric)
            else -> ChallengeState.TeamChallengeState.Late(metric)
        }
        newState.unit = challenge.activity
        state = newState
        return newState
    }
}
