/*
 * Lists the challenge kinds and the JSON strings Gson maps each one to and from.
 */
package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName

enum class ChallengeType {
    @SerializedName("individual")
    INDIVIDUAL,

    @SerializedName("team")
    TEAM,

    @SerializedName("team_vs_team")
    TEAM_VS_TEAM
}
