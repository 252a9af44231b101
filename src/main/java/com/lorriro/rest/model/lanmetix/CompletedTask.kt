package com.lorriro.rest.model.lanmetix

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * A day a habit was checked off; [manual] is set when the user checked it off by hand.
 */
data class CompletedTask(
    @SerializedName("id") val id: Int,
    @SerializedName("date") val date: LocalDate,
    @SerializedName("manual") val manual: Boolean
)
