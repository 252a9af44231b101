/*
 * Sleep data point metrics: a required duration and optional notes.
 */
package com.lorriro.rest.model.datapoints.metrics

import com.google.gson.annotations.SerializedName

data class SleepMetrics(
    @SerializedName("duration") val duration: MetricValue,
    @SerializedName("notes") val notes: MetricValue? = null
)
