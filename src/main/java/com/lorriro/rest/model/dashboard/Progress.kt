package com.lorriro.rest.model.dashboard

import com.google.gson.annotations.SerializedName

/**
 * A progress widget's values over time against its goal.
 */
data class Progress(
    @SerializedName("time_points") val timePoints: List<TimePoint>,
    @SerializedName("goal_value") val goalValue: Double
) {
    data class TimePoint(
        @SerializedName("date") val date: String,
        @SerializedName("value") val value: Double
    )
}
