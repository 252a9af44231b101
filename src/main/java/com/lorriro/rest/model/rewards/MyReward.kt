package com.lorriro.rest.model.rewards

import com.google.gson.annotations.SerializedName

/**
 * A reward the user has redeemed, with its redemption status.
 */
data class MyReward(
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?
)
