/*
 * Marks whether a potential target is a category or a widget.
 */
package com.lorriro.rest.model.goals

import com.google.gson.annotations.SerializedName

enum class PotentialTargetType {
    @SerializedName("category")
    CATEGORY,

    @SerializedName("widget")
    WIDGET
}
