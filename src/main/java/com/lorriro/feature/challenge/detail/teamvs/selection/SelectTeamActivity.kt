/*
 * Builds its views in code, loads the teams of the challenge's current round (or its last round)
 * into the adapter sorted by name, and turns each team the adapter emits into a join request. Both
 * streams go through the presenter's bindLifecycle, and the view is attached only after both are
 * bound. onDestroy detaches the view. setLoading toggles a centered spinner, showContent only
 * records RESULT_OK, and showError toasts a message.
 */
package com.lorriro.feature.challenge.detail.teamvs.selection

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.RxSchedulerFactory
import app.inject.AppComponentImpl
import app.teams.TeamAndFlagAdapter
import app.teams.TeamNameComparator
import auth.challenge.ChallengePresenter
import auth.challenge.JoinTeamConsumer
import com.lorriro.LorriroApp
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.Team
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * Lets the user pick the team to join in a team-vs-team challenge (extra "key_challenge"). After
 * a successful join the result is RESULT_OK and the screen closes.
 */
class SelectTeamActivity : AppCompatActivity(), ChallengePresenter.ChallengeView {

    private lateinit var presenter: ChallengePresenter
    private lateinit var progress: ProgressBar
    private val adapter = TeamAndFlagAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the challenge extra, onCreate returns here before the presenter exists, which is
        // why onDestroy checks that it is initialized.
        val competition: Competition = intent.getParcelableExtra("key_challenge") ?: return finish()
        presenter = ChallengePresenter(
            (LorriroApp.instance.component as AppComponentImpl).fileManagerProvider.get(),
            RxSchedulerFactory.providePinner(),
            AndroidSchedulers.mainThread()
        )
        // The spinner starts hidden and only setLoading shows it.
        progress = ProgressBar(this).apply { visibility = View.GONE }
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SelectTeamActivity)
            // The qualified receiver is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@SelectTeamActivity.adapter
        }
        setContentView(FrameLayout(this).apply {
            addView(list)
            // The spinner is added after the list, so it draws above it, centered in the frame.
            addView(progress, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        val api = presenter.restClientChallenge.api
        // With neither a current round nor any rounds, onCreate returns before either subscription
        // and before attachView, so the list stays empty.
        val round = competition.currentRound ?: competition.rounds.lastOrNull() ?: return
        // The teams of the round, by name.
        presenter.bindLifecycle(api.getChallengeRoundInfo(round.id)
            .map { entries -> entries.map { it.team }.sortedWith(TeamNameComparator<Team>()) }
            .subscribeOn(presenter.subscribeScheduler)
            .observeOn(presenter.observeScheduler)
            .subscribe({ teams ->
                adapter.source = teams
                // The whole list is replaced, so the full data set is redrawn; a failed load
                // toasts its message, or an empty string when there is none.
                adapter.notifyDataSetChanged()
            }, { showError(it.message ?: "") }))
        // A picked team is joined; steps 0, 1 and 2 of JoinTeamConsumer follow the request.
        @Suppress("UNCHECKED_CAST")
        val picks = adapter.items as PublishSubject<Team>
        // Each pick passes through JoinTeamConsumer(this, 0) first, then the join call. Completion
        // becomes one emission that reaches JoinTeamConsumer(this, 2). A failure reaches
        // JoinTeamConsumer(this, 1) and is then swallowed by onErrorResumeNext(empty), so the
        // outer stream stays alive for the next pick. flatMap lets overlapping picks run at the
        // same time. A team with a null id is sent as "".
        presenter.bindLifecycle(picks
            .doOnNext(JoinTeamConsumer(this, 0))
            .flatMap { team ->
                api.joinTeam(competition.id, team.id ?: "")
                    .subscribeOn(presenter.subscribeScheduler)
                    .observeOn(presenter.observeScheduler)
                    .andThen(Observable.just(Any()))
                    .doOnError(JoinTeamConsumer(this, 1))
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe(JoinTeamConsumer(this, 2)))
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // presenter is lateinit and stays unset when onCreate returned early for a missing extra.
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }

    override fun setLoading(isLoading: Boolean) {
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showContent() {
        // Sets RESULT_OK without finishing; the caller receives it once the activity ends.
        setResult(Activity.RESULT_OK)
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
