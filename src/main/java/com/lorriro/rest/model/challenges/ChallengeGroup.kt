/*
 * A group of challenges, each a Competition, under challenges.
 */
package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName

data class ChallengeGroup(
    @SerializedName("challenges") val challenges: List<Competition>
)
