package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

/**
 * Active minutes of one day of the current week.
 */
data class Day(
    @SerializedName("minutes") val minutes: Int,
    @SerializedName("date") val date: String
)
