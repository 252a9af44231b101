/*
 * Gson reads each timeline card into this open class. It sets the id, content identifier and
 * category strings, the display time, and whichever data block the JSON holds.
 */
package com.lorriro.rest.model.timeline

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.articles.Article
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.timeline.quiz.QuizData
import org.threeten.bp.ZonedDateTime

/**
 * One card of the timeline. [category] names the card kind (a [Category] value), and only the
 * data block of that kind is filled.
 */
open class DefaultTimelineEntry {

    @SerializedName("id")
    val id: String? = null

    @SerializedName("content_identifier")
    val contentIdentifier: String? = null

    @SerializedName("category")
    val category: String? = null

    /**
     * Like the data blocks below, this is lateinit and throws if it is read when the JSON had no
     * date_displayed.
     */
    @SerializedName("date_displayed")
    lateinit var dateDisplayed: ZonedDateTime

    /**
     * Each lateinit data block stays unset when its key is missing from the JSON. Reading an unset
     * one throws UninitializedPropertyAccessException, so read only the block that category names.
     */
    @SerializedName("challenge_data")
    lateinit var challengeData: ChallengeData

    @SerializedName("insight_data")
    lateinit var insightData: InsightData

    @SerializedName("quiz_data")
    lateinit var quizData: QuizData

    @SerializedName("channel_data")
    lateinit var channelData: ChannelData

    data class ChallengeData(
        @SerializedName("challenge") val challenge: Competition,
        @SerializedName("round_score") val roundScore: RoundScore
    )

    data class RoundScore(
        @SerializedName("position") val position: Long
    )

    /**
     * The JSON headline key maps to headLine.
     */
    data class InsightData(
        @SerializedName("headline") val headLine: String?,
        @SerializedName("message") val message: String?
    )

    data class ChannelData(
        @SerializedName("content") val content: Article
    )
}
