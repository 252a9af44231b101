package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

/**
 * Active minutes of one past week against that week's goal.
 */
data class WeeklyHistory(
    @SerializedName("minutes") val minutes: Int,
    @SerializedName("weekly_goal") val weeklyGoal: Int,
    @SerializedName("week_start_day") val weekStartDay: String,
    @SerializedName("week_end_day") val weekEndDay: String
)
