package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

/**
 * One risk factor of a health risk result; [riskValue] is 0 (none), 0.1 (low), 0.5 (medium) or
 * 1 (high).
 */
data class Factor(
    @SerializedName("title") val title: String?,
    @SerializedName("answers") val answers: List<String>,
    @SerializedName("caveats") val caveats: List<String>?,
    @SerializedName("extra_link") val extraLink: String?,
    @SerializedName("risk_value") val riskValue: Float
)
