/*
 * Steps data point metrics: the step count is required, while calories, distance, duration and
 * notes are optional and default to null.
 */
package com.lorriro.rest.model.datapoints.metrics

import com.google.gson.annotations.SerializedName

data class StepsMetrics(
    @SerializedName("steps") val steps: MetricValue,
    @SerializedName("calories") val calories: MetricValue? = null,
    @SerializedName("distance") val distance: MetricValue? = null,
    @SerializedName("duration") val duration: MetricValue? = null,
    @SerializedName("notes") val notes: MetricValue? = null
)
