package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName as b_2

/**
 * Links a question id to a single string value, not a list.
 */
data class ShouldShow(
    @b_2("question_id")
    val questionId: String,
    val value: String
)
