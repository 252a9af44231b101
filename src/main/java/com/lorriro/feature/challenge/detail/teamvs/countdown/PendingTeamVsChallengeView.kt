package com.lorriro.feature.challenge.detail.teamvs.countdown

import android.content.Context
import android.util.AttributeSet
import app.ui.MappingFunction
import com.lorriro.feature.challenge.detail.teamvs.TeamVsCompetitionView
import com.lorriro.rest.model.challenges.WallType

/**
 * A joined team-vs-team challenge that has not started: the countdown and the walls. A post made
 * here returns under request code 5567.
 */
class PendingTeamVsChallengeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TeamVsCompetitionView(context, attrs, defStyleAttr, 5567) {

    override fun wallTypeOfPage(): io.reactivex.functions.Function<Any, WallType> = MappingFunction(this)
}
