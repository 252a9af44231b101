package com.lorriro.feature.challenge.detail.teamvsteam

import android.content.Context
import android.util.AttributeSet
import app.ui.MappingFunction
import com.lorriro.feature.challenge.detail.teamvs.TeamVsCompetitionView
import com.lorriro.rest.model.challenges.WallType

/**
 * A started team-vs-team challenge: the teams' walls. A post made here returns under request code
 * 6655.
 */
class TeamVsTeamChallengeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TeamVsCompetitionView(context, attrs, defStyleAttr, 6655) {

    override fun wallTypeOfPage(): io.reactivex.functions.Function<Any, WallType> = MappingFunction(this)
}
