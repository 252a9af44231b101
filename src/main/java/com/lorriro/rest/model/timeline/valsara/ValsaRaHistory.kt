/*
 * Gson model of a weekly goal in text, with the weeks of history.
 */
package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

data class ValsaRaHistory(
    @SerializedName("weekly_goal") val weeklyGoal: String,
    @SerializedName("weekly_history") val weeklyHistory: List<WeeklyHistory>
)
