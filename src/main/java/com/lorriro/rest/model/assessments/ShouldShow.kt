/*
 * Gson model pairing a question_id key with one string value.
 */
package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

data class ShouldShow(
    @SerializedName("question_id")
    val questionId: String,
    val value: String
)
