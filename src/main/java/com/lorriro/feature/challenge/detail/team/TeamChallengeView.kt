/*
 * Builds a team challenge screen with team name, member count, score, image, progress label, a
 * countdown and a pager of walls, acting as the view of a WallPresenter. setup is the entry point
 * and must run before the view is used: it stores the competition, attaches the presenter, fills
 * the header views, asks the presenter to load walls and subscribes three click streams. Each
 * click stream goes to a WallConsumer with its own index, and the show methods launch the
 * leaderboard and post screens. The pager's selected page is kept in presenter.wallCount.
 */
package com.lorriro.feature.challenge.detail.team

import app.ui.actions.WallPagerAdapter
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.feature.challenge.detail.team.singleteamleaderboard.SingleTeamLeaderBoardActivity
import com.lorriro.feature.challenge.detail.teamlistleaderboard.TeamListLeaderBoardActivity
import com.lorriro.feature.challenge.post.CreateChallengePostActivity
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.Team
import com.lorriro.rest.model.challenges.TeamScore
import com.lorriro.rest.model.challenges.WallType
import com.lorriro.rest.model.data.units.UnitsInfo
import com.lorriro.utils.extensions.loadImage
import login2.LocalDataStore
import databinding.TeamChallengeBinding
import app.inject.AppComponentImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import auth.challenge.ErrorLogHandler
import org.threeten.bp.ZonedDateTime
import app.ui.ChallengeMapper
import app.challenge.ErrorConsumers
import app.ui.MappingFunction
import wall.WallConsumer
import app.challenge.wall.WallPresenter
import java.util.concurrent.TimeUnit

class TeamChallengeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr), WallPresenter.WallView {

    companion object {
        /**
         * This is the index given to the WallConsumer that handles clicks on the leaderboards
         * text.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Only setup sets this, so reading it before setup throws.
     */
    lateinit var competition: Competition

    /**
     * The binding is inflated without a parent and added in init. It is declared above init so it
     * already exists when init runs, because property initializers and init blocks run in
     * declaration order.
     */
    val binder: TeamChallengeBinding =
        TeamChallengeBinding.inflate(LayoutInflater.from(context))

    lateinit var presenter: WallPresenter
    lateinit var modelManager: LocalDataStore

    init {
        addView(binder.root)
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = WallPresenter()
        // showScore reads units and data formats from this store.
        modelManager = component.trackerProvider.get()
        binder.viewPagerLayout.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This keeps the presenter's wallCount in step with the page the user has swiped
                // to.
                presenter.wallCount = position
            }
        })
    }

    override fun showDateRange(start: ZonedDateTime?, end: ZonedDateTime?) {
        binder.endDateText.startCountdown(start, end)
    }

    override fun showWalls(
        walls: Set<WallType?>,
        competition: Competition?,
        destination: Int
    ) {
        val viewPager = binder.viewPagerLayout.viewPager
        // Null wall types are dropped, and a null competition throws here.
        viewPager.adapter = WallPagerAdapter(context, walls.filterNotNull().toSet(), competition!!)
        viewPager.currentItem = destination
        // With autoRefresh set to false, the tabs are built from the adapter as it is now and are
        // not rebuilt if its data changes later.
        binder.viewPagerLayout.tabLayout.setupWithViewPager(viewPager, false)
    }

    override fun wallTypeStream(): Observable<WallType> {
        // MappingFunction maps each tap on the post button to a WallType, and setup debounces this
        // stream.
        return RxView.clicks(binder.viewPagerLayout.postFab)
                .map(MappingFunction(this))
    }

    override fun showWallTitle(type: WallType, id: String) {
        // Only a ChallengeActivity host launches the post screen, and any other context ignores
        // the call. The result returns to that activity under request code 6656.
        if (context is ChallengeActivity) {
            val activity: ComponentActivity = context as ChallengeActivity
            activity.startActivityForResult(CreateChallengePostActivity
                    .createIntent(this.context, id, type),
                    6656)
        }
    }

    override fun showTitle(total: String?) {
        binder.teamNameText.text = total
    }

    override fun observeStatus(): Observable<Any> {
        return RxView.clicks(binder.leaderboardsText)
    }

    override fun showCompetition(competition: Competition?) {
        // The competition, which may be null, is sent in the KEY_COMPETITION extra.
        context.startActivity(Intent(context, TeamListLeaderBoardActivity::class.java)
                .putExtra("KEY_COMPETITION", competition))
    }

    override fun observeLoading(): Observable<Any> {
        return RxView.clicks(binder.viewChallengeLeaderBoard)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    override fun showTeam(competition: Competition?, team: Team) {
        // This throws if competition is null, and it opens nothing when the competition has no
        // team score.
        val userChallengeData = competition!!.teamScore
        if (userChallengeData != null) {
            context.startActivity(SingleTeamLeaderBoardActivity
                    .createIntent(
                            context,
                            competition,
                            team, userChallengeData.value.toFloat(),
                            userChallengeData.units))
        }
    }

    override fun showRank(entries: Int) {
        // entries both picks the plural form and fills in the count.
        binder.teamMembersText.text = resources.getQuantityString(R.plurals.competition_participants_team_members,
                entries, entries)
    }

    override fun showScore(score: TeamScore, dataFormat: String) {
        // The score value is formatted with the stored units and data formats plus the
        // competition's data format, which gives the text with its metric abbreviation.
        val measurement = UnitsInfo.getMetricAbbreviation(context, modelManager.units,
                modelManager.dataformats,
                score.metricUnit,
                dataFormat,
                score.value.toFloat())
        binder.userMetricValueText.text = measurement
    }

    override fun setImage(image: MutableList<Image>) {
        binder.teamImage.loadImage(image)
    }

    override fun setProgressText(progressLabel: String) {
        binder.teamPosition.text = progressLabel
    }

    fun setup(competition: Competition) {
        this.competition = competition
        // The presenter is attached before loadWalls and the bindings below.
        presenter.attachView(this)

        val userChallengeData = competition.teamScore
        // If the competition has no team score or team, the title is set to null, and the member
        // count and image are skipped.
        showTitle(userChallengeData?.team?.displayName)

        competition.teamScore?.team?.membersCount?.let { showRank(it) }
        showDateRange(competition.startDateTime, competition.endDateTime)
        setProgressText(competition.progressLabel)
        competition.teamScore?.team?.let { setImage(it.image) }
        // The score is shown only when a team score exists.
        if (userChallengeData != null) {
            showScore(userChallengeData, competition.dataformat)
        }
        presenter.loadWalls(competition)

        // Clicks on the leaderboards text use index DEFAULT_INDEX, challenge leaderboard clicks
        // use 1 and post button clicks use 2. Each subscription is handed to bindLifecycle.
        presenter.bindLifecycle(observeStatus()
                .subscribe(WallConsumer(this, competition, DEFAULT_INDEX), ErrorConsumers.ERROR,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        presenter.bindLifecycle(observeLoading()
                .subscribe(WallConsumer(this, competition, 1), ChallengeMapper.ON_LOADING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()))

        // A burst of taps collapses into one emission, the last tap, sent on the main thread once
        // 300 ms pass with no further taps.
        presenter.bindLifecycle(wallTypeStream()
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(WallConsumer(this, competition, 2), ErrorLogHandler.LOG_ERROR,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()))
    }
}
