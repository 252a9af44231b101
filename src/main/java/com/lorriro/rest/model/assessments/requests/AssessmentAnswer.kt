/*
 * Request body for one answer; the answers list is serialized under the JSON key value.
 */
package com.lorriro.rest.model.assessments.requests

import com.google.gson.annotations.SerializedName

data class AssessmentAnswer(
    @SerializedName("question_id")
    val questionId: String,
    @SerializedName("value")
    val answers: List<String>
)
