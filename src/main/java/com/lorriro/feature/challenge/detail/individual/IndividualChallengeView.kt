package com.lorriro.feature.challenge.detail.individual

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardView
import com.lorriro.rest.model.challenges.Competition

/**
 * A joined individual challenge that is running or over: the toolbar and the leaderboard.
 */
class IndividualChallengeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    class Binder(val root: LinearLayout, val toolbar: Toolbar, val leaderboard: LeaderboardView)

    val binder = Binder(
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL },
        Toolbar(context),
        LeaderboardView(context)
    )

    init {
        binder.root.addView(binder.toolbar)
        binder.root.addView(binder.leaderboard)
        addView(binder.root)
    }

    fun setup(competition: Competition?) {
        competition ?: return
        binder.toolbar.title = competition.name
        binder.leaderboard.bind(competition, null, competition.hasEnded())
    }
}
