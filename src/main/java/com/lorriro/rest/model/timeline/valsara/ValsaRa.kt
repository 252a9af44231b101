package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.Image

/**
 * The weekly active-minutes target and this week's progress towards it, day by day. Goals come as
 * whole numbers of minutes in text.
 */
data class ValsaRa(
    @SerializedName("weekly_goal") val weeklyGoal: String,
    @SerializedName("daily_goal") val dailyGoal: String,
    @SerializedName("weekly_progress") val weeklyProgress: Progress,
    @SerializedName("days") val days: List<Day>,
    @SerializedName("illustration_left") val illustrationLeft: List<Image>?,
    @SerializedName("illustration_right") val illustrationRight: List<Image>?
) {
    data class Progress(
        @SerializedName("minutes") val minutes: Int
    )
}
