package com.lorriro.rest.model.datapoints.upsert

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.data.dataformats.DataFormat
import org.threeten.bp.ZonedDateTime

/**
 * One data point sent to a tracker. [sourceId] identifies the point at its source, so sending it
 * again updates it instead of adding a second one; [metrics] is one of the *Metrics models.
 */
data class UpsertRequest(
    @SerializedName("source_id") val sourceId: String? = null,
    @SerializedName("timestamp") val timestamp: ZonedDateTime,
    @SerializedName("dataformat") val dataFormat: DataFormat,
    @SerializedName("metrics") val metrics: Any
)
