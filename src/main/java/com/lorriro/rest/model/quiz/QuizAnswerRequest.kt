/*
 * Request body answering a quiz with the id of the chosen choice.
 */
package com.lorriro.rest.model.quiz

import com.google.gson.annotations.SerializedName

data class QuizAnswerRequest(
    @SerializedName("quiz_id") val quizId: String,
    @SerializedName("choice_id") val choiceId: String
)
