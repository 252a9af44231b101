/*
 * A user's standing in a challenge: rank and its ordinal text, team, whether a suitable tracker is
 * connected, and score. The score is 0.0 when a Kotlin caller leaves it out.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class Participant(
    @SerializedName("user") val user: User,
    @SerializedName("rank") val rank: Int,
    @SerializedName("rank_ordinal") val rankOrdinal: String?,
    @SerializedName("team_id") val teamId: Long?,
    @SerializedName("suitable_tracker_connected") val suitableTrackerConnected: Boolean,
    @SerializedName("score") val score: Double = 0.0
)
