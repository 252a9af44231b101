/*
 * Gson model for one answered question: snake_case keys map to camelCase properties, and the icon
 * fields are typed Any, so they hold whatever JSON shape arrives.
 */
package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

data class QuestionAnswer(
    @SerializedName("icon_png")
    val iconPng: Any,
    @SerializedName("icon_svg")
    val iconSvg: Any,
    @SerializedName("question_id")
    val questionId: String,
    @SerializedName("question_subtitle")
    val questionSubtitle: String,
    @SerializedName("question_title")
    val questionTitle: String,
    @SerializedName("risk_value")
    val riskValue: Boolean,
    val value: List<String>
)
