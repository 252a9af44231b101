/*
 * Request body naming the action plan, the habit and the date of one task to complete.
 */
package com.lorriro.rest.model.lanmetix.requests

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

data class CompleteTaskRequest(
    @SerializedName("action_plan_id") val actionPlanId: String,
    @SerializedName("habit_id") val habitId: Int,
    @SerializedName("date") val date: LocalDate
)
