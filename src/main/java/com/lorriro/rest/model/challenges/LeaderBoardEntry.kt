/*
 * One ranked row of a round's leaderboard: its position, the team and user it belongs to, its
 * value, the average score and optional units.
 */
package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.user.User

data class LeaderBoardEntry(
    @SerializedName("position") val position: Int,
    @SerializedName("team") val team: Team,
    @SerializedName("user") val user: User,
    @SerializedName("value") val value: Double,
    @SerializedName("avg_score") val avgScore: Double,
    @SerializedName("units") val units: String?
)
