package com.lorriro.rest.model.datapoints.metrics

import com.google.gson.annotations.SerializedName

data class ActivityMetrics(
    @SerializedName("duration") val duration: MetricValue? = null,
    @SerializedName("moving_duration") val movingDuration: MetricValue? = null,
    @SerializedName("calories") val calories: MetricValue? = null,
    @SerializedName("distance") val distance: MetricValue? = null,
    @SerializedName("steps") val steps: MetricValue? = null,
    @SerializedName("elevation_gain") val elevationGain: MetricValue? = null,
    @SerializedName("avg_heart_rate") val avgHeartRate: MetricValue? = null,
    @SerializedName("max_heart_rate") val maxHeartRate: MetricValue? = null,
    @SerializedName("avg_speed") val avgSpeed: MetricValue? = null,
    @SerializedName("max_speed") val maxSpeed: MetricValue? = null,
    @SerializedName("avg_pace") val avgPace: MetricValue? = null,
    @SerializedName("cadence") val cadence: MetricValue? = null,
    @SerializedName("notes") val notes: MetricValue? = null
)
