package com.lorriro.rest.model.dashboard

import com.google.gson.annotations.SerializedName

/**
 * The logged values of one progress widget: what is logged, and the data points.
 */
data class ProgressHistory(
    @SerializedName("log_data") val logData: LogData?,
    @SerializedName("data_points") val dataPoints: List<ProgressHistoryDataPoints>?
)
