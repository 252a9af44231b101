package com.lorriro.rest.model.rewards

import com.google.gson.annotations.SerializedName

/**
 * A reward the user can redeem points for; its title and status are [MyReward]'s.
 */
data class RewardItem(
    @SerializedName("id") val id: String,
    @SerializedName("featured") val featured: Boolean,
    @SerializedName("stock_available") val stockAvailable: Boolean,
    @SerializedName("points_cost") val pointsCost: Long
) : MyReward(null, null)
