/*
 * Request body naming, by its id, the habit to dismiss.
 */
package com.lorriro.rest.model.lanmetix.requests

import com.google.gson.annotations.SerializedName

data class DismissHabitRequest(
    @SerializedName("habit_id") val habitId: Int
)
