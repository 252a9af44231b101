package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

/**
 * One answer a question offers; [value] is what an answer to it sends.
 */
data class Choice(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String
)
