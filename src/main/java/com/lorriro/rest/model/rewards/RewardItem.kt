package com.lorriro.rest.model.rewards

import com.google.gson.annotations.SerializedName

/**
 * A reward the user can redeem points for.
 */
data class RewardItem(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("featured") val featured: Boolean,
    @SerializedName("stock_available") val stockAvailable: Boolean,
    @SerializedName("points_cost") val pointsCost: Long
)
