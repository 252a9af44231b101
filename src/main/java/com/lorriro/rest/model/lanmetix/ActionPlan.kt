package com.lorriro.rest.model.lanmetix

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

/**
 * An action plan: habits the user works through, [requiredHabitsCount] of which complete the
 * plan. [progress] is null until the user joins.
 */
data class ActionPlan(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("required_habits_count") val requiredHabitsCount: Int,
    @SerializedName("habits") val habits: List<Habit>,
    @SerializedName("progress") val progress: Progress?
) {
    data class Progress(
        @SerializedName("date_joined") val dateJoined: ZonedDateTime,
        @SerializedName("date_completed") val dateCompleted: ZonedDateTime?,
        @SerializedName("habits") val habits: List<HabitProgress>
    )
}
