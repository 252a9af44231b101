package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

/**
 * A question of an assessment. It is asked only when every [shouldShow] condition holds: the
 * named earlier question was answered with that value.
 */
data class Question(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("choices") val choices: List<Choice>?,
    @SerializedName("should_show") val shouldShow: List<ShouldShow>?
)
