/*
 * The potential targets listed under the question_list key.
 */
package com.lorriro.rest.model.goals

import com.google.gson.annotations.SerializedName

data class WidgetCategoryIndex(
    @SerializedName("question_list") val questionList: List<PotentialTarget>
)
