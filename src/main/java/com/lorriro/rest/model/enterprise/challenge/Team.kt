/*
 * A team in a community challenge: its numeric id, name and badge content, its rank, and its
 * average and total values. It is separate from the leaderboard Team of the challenges package.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.Image

data class Team(
    @SerializedName("id") val id: Int,
    @SerializedName("content") val content: Content,
    @SerializedName("rank") val rank: Int,
    @SerializedName("team_value") val teamValue: TeamValue
) {
    data class Content(
        @SerializedName("name") val name: String?,
        @SerializedName("badge_src") val badgeSrc: List<Image>?
    )

    data class TeamValue(
        @SerializedName("avg") val avg: Double,
        @SerializedName("total") val total: Double
    )
}
