/*
 * Points settings as read from JSON: an optional label and monthly cap, an external flag and a
 * description.
 */
package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

data class PointsMetadataResponse(
    @SerializedName("points_label") val pointsLabel: String?,
    @SerializedName("monthly_cap") val monthlyCap: Int?,
    @SerializedName("external") val external: Boolean,
    @SerializedName("description") val description: String?
)
