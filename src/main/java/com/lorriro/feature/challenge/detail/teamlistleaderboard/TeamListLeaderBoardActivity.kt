/*
 * Lists every team's standing for one round of a competition read from the intent, and opens a
 * team's detail screen when a row is tapped. onCreate does all the wiring: it creates a
 * LeaderboardPresenter with io and main-thread schedulers, builds the views by hand and sets up
 * the adapter. It then fetches the round info off the main thread and hands the result to
 * showEntries on the main thread. Every Rx subscription goes into the presenter's disposables, and
 * the presenter is detached in onDestroy. Back and up presses are emitted into backPressSubject,
 * whose subscriber finishes the activity.
 */
package com.lorriro.feature.challenge.detail.teamlistleaderboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.challenge.detail.team.singleteamleaderboard.SingleTeamLeaderBoardActivity
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.challenges.Team
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.urbanairship.UAirship
import decoration.DrawableDividerDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import layouts.TeamListLeaderBoardBinding
import logging.Logger
import login2.LocalDataStore as ModelManager
import io.reactivex.schedulers.Schedulers
import app.inject.AppComponentImpl
import app.callback2.SubjectNotifier
import app.leaderboard.LeaderboardAdapter
import app.leaderboard.LeaderboardDiffCallback
import app.leaderboard.LeaderboardPresenter2 as LeaderboardPresenter
import androidx.viewbinding.ViewBindings
import views.setVisible

class TeamListLeaderBoardActivity : AppCompatActivity(), LeaderboardPresenter.LeaderboardView2 {

    lateinit var presenter: LeaderboardPresenter
    lateinit var binding: TeamListLeaderBoardBinding
    lateinit var modelManager: ModelManager

    lateinit var adapter: LeaderboardAdapter

    /**
     * Carries back and up navigation signals. The subscription made in onCreate turns each signal
     * into finish(), so both paths end the screen the same way.
     */
    val backPressSubject = PublishSubject.create<Any>()

    companion object {
        // onCreate reads the competition under this key, and this class has no intent builder, so
        // the launcher must use the same string.
        private const val KEY_COMPETITION = "KEY_COMPETITION"
    }

    override fun onSupportNavigateUp(): Boolean {
        SubjectNotifier.emitSignal(backPressSubject)
        return true
    }

    /**
     * Both title setters fill the same format string and differ only in the metric word inserted
     * into it.
     */
    fun showDistanceAverageTitle() {
        binding.averagesTitle.text = getString(
            R.string.challenge_team_vs_leaderboard_team_average_title,
            getString(R.string.challenge_select_team_metric_distance)
        )
    }

    fun showStepsAverageTitle() {
        binding.averagesTitle.text = getString(
            R.string.challenge_team_vs_leaderboard_team_average_title,
            getString(R.string.challenge_select_team_metric_steps)
        )
    }

    /**
     * The title and divider are shown or hidden together; onCreate shows them only for
     * team-vs-team competitions.
     */
    fun setAveragesVisible(visible: Boolean) {
        binding.averagesTitle.setVisible(visible)
        binding.averagesDivider.setVisible(visible)
    }

    /**
     * Reads the lateinit adapter, so it is valid only after onCreate has assigned it; before that
     * the access throws UninitializedPropertyAccessException.
     */
    fun getItemClicks(): Observable<LeaderBoardEntry> {
        return adapter.teamClicks
    }

    /**
     * super is not called, so the default back handling does not run here, and the screen finishes
     * only through the backPressSubject subscriber.
     */
    override fun onBackPressed() {
        SubjectNotifier.emitSignal(backPressSubject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter keeps both schedulers, and the round request below subscribes on its
        // ioScheduler and observes on its mainScheduler.
        presenter = LeaderboardPresenter(
            (LorriroApp.instance.component as AppComponentImpl).fileManagerProvider.get(),
            Schedulers.io(), AndroidSchedulers.mainThread()
        )

        modelManager = (LorriroApp.instance.component as AppComponentImpl).trackerProvider.get()

        val root = layoutInflater.inflate(R.layout.activity_team_list_leader_board, null, false)
        // every view of the layout is required; a missing one is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val appbar = ViewBindings.findChildViewById<View>(root, R.id.appbar) as AppBarLayout?
            ?: throw missingView(R.id.appbar)
        val averagesDivider = ViewBindings.findChildViewById<View>(root, R.id.averagesDivider)
            ?: throw missingView(R.id.averagesDivider)
        val averagesTitle = ViewBindings.findChildViewById<View>(root, R.id.averagesTitle) as TextView?
            ?: throw missingView(R.id.averagesTitle)
        val teamLeaderBoardList = ViewBindings.findChildViewById<View>(root, R.id.teamLeaderBoardList) as RecyclerView?
            ?: throw missingView(R.id.teamLeaderBoardList)
        val toolbar = ViewBindings.findChildViewById<View>(root, R.id.toolbar) as Toolbar?
            ?: throw missingView(R.id.toolbar)
        binding = TeamListLeaderBoardBinding(
            root as CoordinatorLayout, appbar, averagesDivider, averagesTitle, teamLeaderBoardList, toolbar
        )
        setContentView(binding.root)

        val competition = intent.getParcelableExtra<Competition>(KEY_COMPETITION)

        binding.toolbar.setTitle(R.string.leader_board)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter =
            LeaderboardAdapter(modelManager, competition = competition!!)
        binding.teamLeaderBoardList.adapter = adapter
        binding.teamLeaderBoardList.layoutManager = LinearLayoutManager(this)

        // Draws divider_screen_bg between the vertically stacked rows.
        val itemDecoration =
            DrawableDividerDecoration(this, RecyclerView.VERTICAL, R.drawable.divider_screen_bg)
        binding.teamLeaderBoardList.addItemDecoration(itemDecoration)

        presenter.attachView(this)
        presenter.disposables.add(
            backPressSubject.subscribe(
                { finish() },
                { error -> Logger.e(error) }
            )
        )

        // load the leaderboard of the current round, or of the last round when none is current
        val roundId = if (competition.currentRound != null) {
            competition.currentRound!!.id
        } else {
            // For example, with three rounds and no current round the request uses rounds[2]. An
            // empty rounds list makes the index -1 and throws IndexOutOfBoundsException.
            competition.rounds[competition.rounds.size - 1].id
        }
        val restClient = presenter.restClientChallenge
        // handleLeaderboardError supplies the stream that replaces a failed request, so only the
        // errors it passes on reach the logging callback. Results are delivered on the main
        // thread, where showEntries changes the adapter.
        presenter.disposables.add(
            restClient.api.getChallengeRoundInfo(roundId)
                .onErrorResumeNext { error: Throwable -> restClient.handleLeaderboardError(error) }
                .subscribeOn(presenter.ioScheduler)
                .observeOn(presenter.mainScheduler)
                .subscribe(
                    { leaderBoard -> showEntries(leaderBoard) },
                    { error -> Logger.e(error) }
                )
        )

        // Each tap on a row opens SingleTeamLeaderBoardActivity for that entry's team, passing the
        // entry's value converted to Float and its units. This is the same intent that
        // showTeamDetail builds.
        presenter.disposables.add(
            getItemClicks().subscribe(
                { leaderBoardEntry ->
                    // go to team details
                    startActivity(
                            SingleTeamLeaderBoardActivity.createIntent(
                                this,
                                competition,
                                leaderBoardEntry.team,
                                leaderBoardEntry.value.toFloat(),
                                leaderBoardEntry.units
                            )
                        )
                }, { error -> Logger.e(error) }
            )
        )

        val isTeamVsTeam = competition.isTeamVsTeamChallenge
        // Called in both cases, so competitions that are not team-vs-team explicitly hide the
        // averages section.
        setAveragesVisible(isTeamVsTeam)
        if (isTeamVsTeam) {
            val competitionMetric = DataFormat.fromString(competition.metric)

            // Only a metric that maps to STEPS gets the steps wording; every other result of
            // fromString gets the distance wording.
            if (competitionMetric == DataFormat.STEPS) {
                showStepsAverageTitle()
            } else {
                showDistanceAverageTitle()
            }
        }

        // Reports the leaderboard screen to Airship analytics and logs the name that was tracked.
        val screenName = ScreenNames.Challenges.LEADERBOARD.property
        UAirship.shared().analytics.trackScreen(screenName)
        Logger.d("tracked: $screenName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after super.onDestroy(); the subscriptions made in onCreate
        // were all added to the presenter's disposables.
        presenter.detachView()
    }

    override fun showEntries(leaderBoard: List<LeaderBoardEntry>) {
        // The diff runs on the main thread with move detection on, so a team that changes rank is
        // reported as a move. The new list is stored in adapter.items after the updates have been
        // dispatched.
        val diffCallback = LeaderboardDiffCallback(adapter, leaderBoard)
        DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(adapter)
        adapter.items = leaderBoard
    }

    /**
     * Builds the same launch as the row-click handler: the entry supplies the score value as a
     * Float and its units, while the team comes from the separate parameter.
     */
    override fun showTeamDetail(
        competition: Competition, team: Team, teamEntry: LeaderBoardEntry
    ) {
        val totalDistance = teamEntry.value.toFloat()
        val units = teamEntry.units
        val intent =
            SingleTeamLeaderBoardActivity.createIntent(
                this,
                competition,
                team,
                totalDistance,
                units
            )
        startActivity(intent)
    }
}
