package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

/**
 * One activity that counted towards a week's active minutes.
 */
data class UserActivity(
    @SerializedName("name") val name: String?,
    @SerializedName("minutes") val minutes: Int
)
