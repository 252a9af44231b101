/*
 * Weight data point metrics: a required weight and optional notes.
 */
package com.lorriro.rest.model.datapoints.metrics

import com.google.gson.annotations.SerializedName

data class WeightMetrics(
    @SerializedName("weight") val weight: MetricValue,
    @SerializedName("notes") val notes: MetricValue? = null
)
