package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

/**
 * A questionnaire. [type] says where it leads when finished: "hra" to the health risk results,
 * "habit_selection" to choosing [numberOfItems] habits.
 */
data class Assessment(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("number_of_items") val numberOfItems: Int,
    @SerializedName("questions") val questions: List<Question>,
    @SerializedName("items") val items: List<Item>?
)
