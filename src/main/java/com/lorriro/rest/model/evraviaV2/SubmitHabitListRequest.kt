package com.lorriro.rest.model.evraviaV2

import com.google.gson.annotations.SerializedName

/**
 * The habits the user picked for a new plan, by id.
 */
data class SubmitHabitListRequest(
    @SerializedName("habit_ids") val habitIds: List<Any>
)
