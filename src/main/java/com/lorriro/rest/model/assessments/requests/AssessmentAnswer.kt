package com.lorriro.rest.model.assessments.requests

import com.google.gson.annotations.SerializedName as b_2

/**
 * One question may carry several answer strings; nothing here rejects an empty list.
 */
data class AssessmentAnswer(
    @b_2("question_id")
    val questionId: String,
    @b_2("value")
    val answers: List<String>
)
