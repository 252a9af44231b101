package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

/**
 * Active minutes of one week against that week's goal, with the activities they came from.
 */
data class WeeklyHistory(
    @SerializedName("minutes") val minutes: Int,
    @SerializedName("weekly_goal") val weeklyGoal: Int,
    @SerializedName("week_start_day") val weekStartDay: String,
    @SerializedName("week_end_day") val weekEndDay: String,
    @SerializedName("activities") val activities: List<UserActivity>?
)
