package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

/**
 * The call to action under a result: a label and where it leads.
 */
data class AssessmentCta(
    @SerializedName("label") val label: String?,
    @SerializedName("url") val url: String?
)
