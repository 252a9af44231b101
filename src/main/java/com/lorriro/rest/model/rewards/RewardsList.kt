/*
 * Gson wrapper mapping the JSON rewards array onto rewardList.
 */
package com.lorriro.rest.model.rewards

import com.google.gson.annotations.SerializedName

data class RewardsList(
    @SerializedName("rewards") val rewardList: List<RewardItem>
)
