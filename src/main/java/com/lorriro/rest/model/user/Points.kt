package com.lorriro.rest.model.user

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's reward points.
 */
data class Points(
    @SerializedName("points") val points: Int,
    @SerializedName("monthly_cap_reached") val isMonthlyCapReached: Boolean,
    @SerializedName("points_expiration_date") val pointsExpirationDate: String?,
    @SerializedName("auth_url") val authUrl: String?
)
