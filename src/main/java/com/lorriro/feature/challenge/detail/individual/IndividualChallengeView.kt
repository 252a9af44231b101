/*
 * Builds its views in code rather than from a layout: a vertical LinearLayout holding a toolbar, a
 * full-leaderboard button and a LeaderboardView, placed in this CoordinatorLayout. setup fills
 * them from a Competition and wires the button to open IndividualLeaderBoardActivity with that
 * competition as an extra.
 */
package com.lorriro.feature.challenge.detail.individual

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.cigna.bodyandmind.R
import com.lorriro.feature.challenge.detail.individual.individualleaderboard.IndividualLeaderBoardActivity
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardView
import com.lorriro.rest.model.challenges.Competition

/**
 * A joined individual challenge that is running or over: the toolbar, the leaderboard and the
 * button to the full leaderboard (IndividualLeaderBoardActivity).
 */
class IndividualChallengeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * fullLeaderboard is typed only as a TextView; the Button passed in is a TextView subclass.
     */
    class Binder(val root: LinearLayout, val toolbar: Toolbar, val leaderboard: LeaderboardView, val fullLeaderboard: TextView)

    val binder = Binder(
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL },
        Toolbar(context),
        LeaderboardView(context),
        Button(context).apply {
            id = R.id.fullLeaderboardButton
            setText(R.string.challenge_full_leaderboard)
        }
    )

    init {
        binder.root.addView(binder.toolbar)
        // The button is added before the leaderboard, so it sits above it in the vertical list.
        binder.root.addView(binder.fullLeaderboard)
        binder.root.addView(binder.leaderboard)
        addView(binder.root)
    }

    fun setup(competition: Competition?) {
        // A null competition leaves the views untouched and sets no click listener.
        competition ?: return
        binder.toolbar.title = competition.name
        binder.fullLeaderboard.setOnClickListener {
            context.startActivity(Intent(context, IndividualLeaderBoardActivity::class.java).putExtra("KEY_COMPETITION", competition))
        }
        binder.leaderboard.bind(competition, null, competition.hasEnded())
    }
}
