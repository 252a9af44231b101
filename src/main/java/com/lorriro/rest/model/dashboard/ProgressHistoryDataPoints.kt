package com.lorriro.rest.model.dashboard

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

/**
 * One logged value in a progress history, with the tracker it came from.
 */
data class ProgressHistoryDataPoints(
    @SerializedName("id") val id: String,
    @SerializedName("dataformat_id") val dataformatId: String?,
    @SerializedName("value") val value: Float,
    @SerializedName("timestamp") val timestamp: ZonedDateTime,
    @SerializedName("tracker") val tracker: String
)
