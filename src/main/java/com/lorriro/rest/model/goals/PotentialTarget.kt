package com.lorriro.rest.model.goals

import com.google.gson.annotations.SerializedName

/**
 * A goal the user can set, or a category holding more of them.
 */
data class PotentialTarget(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: PotentialTargetType,
    @SerializedName("name") val name: String?
)
