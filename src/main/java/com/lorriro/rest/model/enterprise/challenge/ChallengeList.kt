/*
 * One page of community challenges, with paging telling whether more follow.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class ChallengeList(
    @SerializedName("challenges") val challenges: List<Challenge>,
    @SerializedName("paging") val paging: Paging
)
