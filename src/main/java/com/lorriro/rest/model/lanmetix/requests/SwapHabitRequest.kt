/*
 * Request body naming a habit to replace and the habit that replaces it.
 */
package com.lorriro.rest.model.lanmetix.requests

import com.google.gson.annotations.SerializedName

data class SwapHabitRequest(
    @SerializedName("new_habit_id") val newHabitId: Int,
    @SerializedName("old_habit_id") val oldHabitId: Int
)
