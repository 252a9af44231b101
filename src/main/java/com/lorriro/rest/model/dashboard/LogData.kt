package com.lorriro.rest.model.dashboard

import com.google.gson.annotations.SerializedName

/**
 * What a progress history logs: its title and the unit of its values.
 */
data class LogData(
    @SerializedName("title") val title: String?,
    @SerializedName("units_id") val unitsId: String?
)
