package com.lorriro.rest.model.lanmetix

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * The user's progress on one habit of a plan: started, the days checked off out of [tasksCount],
 * and completed once all are done. [recommendedHabitIds] are the habits offered in its place.
 */
data class HabitProgress(
    @SerializedName("habit_id") val habitId: Int,
    @SerializedName("date_started") val dateStarted: LocalDate?,
    @SerializedName("date_completed") val dateCompleted: LocalDate?,
    @SerializedName("tasks_count") val tasksCount: Int,
    @SerializedName("completed_tasks") val completedTasks: List<CompletedTask>?,
    @SerializedName("recommended_habit_ids") val recommendedHabitIds: List<Int>?
)
