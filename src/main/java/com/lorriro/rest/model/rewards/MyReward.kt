package com.lorriro.rest.model.rewards

import com.google.gson.annotations.SerializedName

/**
 * A reward with its redemption status: a redeemed one, or one of the rewards on offer (the rewards
 * list sorts the offered items by status and title).
 */
open class MyReward(
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?
)
