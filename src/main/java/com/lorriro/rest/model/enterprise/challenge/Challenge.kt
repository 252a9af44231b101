/*
 * Maps a community challenge from JSON, including its content, teams, metadata and totals. Content
 * holds the title, description and badge images. ChallengeValue holds the challenge's average and
 * total.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.ChallengeType
import org.threeten.bp.ZonedDateTime

/**
 * A challenge of the community backend. [participant] is the signed-in user's entry, null until
 * the user joins.
 */
data class Challenge(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: ChallengeType?,
    @SerializedName("activity") val activity: String?,
    @SerializedName("metric") val metric: String?,
    @SerializedName("content") val content: Content,
    @SerializedName("start_date") val startDate: ZonedDateTime?,
    @SerializedName("end_date") val endDate: ZonedDateTime?,
    @SerializedName("is_joined") val isJoined: Boolean,
    @SerializedName("is_completed") val isCompleted: Boolean,
    @SerializedName("participant") val participant: Participant?,
    @SerializedName("teams") val teams: List<Team>?,
    @SerializedName("meta") val meta: ChallengeMeta?,
    @SerializedName("challenge_value") val challengeValue: ChallengeValue
) {

    /**
     * False when start_date is absent. Otherwise true from the start instant on, because a now
     * equal to the start is not before it.
     */
    fun hasStarted(): Boolean = startDate?.let { !ZonedDateTime.now().isBefore(it) } ?: false

    data class Content(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("badge_src") val badgeSrc: List<Image>?
    )

    data class ChallengeValue(
        @SerializedName("avg") val avg: Double,
        @SerializedName("total") val total: Double
    )
}
