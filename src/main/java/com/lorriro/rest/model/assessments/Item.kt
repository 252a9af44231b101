package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

/**
 * A habit offered at the end of an assessment; [isHabitSelected] follows the user's pick.
 */
data class Item(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
) {
    @Transient
    var isHabitSelected: Boolean = false
}
