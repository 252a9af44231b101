package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName as b_2

/**
 * Icons are typed Any, so no particular shape is enforced for either; value is a list so one
 * question can hold several answers.
 */
data class QuestionAnswer(
    @b_2("icon_png")
    val iconPng: Any,
    @b_2("icon_svg")
    val iconSvg: Any,
    @b_2("question_id")
    val questionId: String,
    @b_2("question_subtitle")
    val questionSubtitle: String,
    @b_2("question_title")
    val questionTitle: String,
    @b_2("risk_value")
    val riskValue: Boolean,
    val value: List<String>
)
