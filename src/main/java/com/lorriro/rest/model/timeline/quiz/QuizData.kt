/*
 * Gson model of one quiz: its id, question, answer choices each marked correct or not, an
 * explanation, and an optional related article given by its URL.
 */
package com.lorriro.rest.model.timeline.quiz

import com.google.gson.annotations.SerializedName

data class QuizData(
    @SerializedName("id") val id: String,
    @SerializedName("question") val question: String?,
    @SerializedName("choices") val choices: List<Choice>?,
    @SerializedName("explanation") val explanation: String?,
    @SerializedName("quiz_related_article") val quizRelatedArticle: RelatedArticle?
) {

    data class Choice(
        @SerializedName("id") val id: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("is_correct") val isCorrect: Boolean
    )

    data class RelatedArticle(
        @SerializedName("url") val url: String
    )
}
