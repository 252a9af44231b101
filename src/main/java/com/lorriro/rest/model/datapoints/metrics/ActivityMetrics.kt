/*
 * Holds the metrics of an activity data point, each a MetricValue under its snake_case JSON key.
 * All thirteen metrics are optional and default to null, so Kotlin callers name only the ones they
 * have.
 */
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
) {
    /**
     * The form Java callers use for Kotlin's default arguments: [mask] marks the arguments left
     * at their defaults, which are all null, so the values given are taken as they are.
     */
    constructor(
        duration: MetricValue?, movingDuration: MetricValue?, calories: MetricValue?,
        distance: MetricValue?, steps: MetricValue?, elevationGain: MetricValue?,
        avgHeartRate: MetricValue?, maxHeartRate: MetricValue?, avgSpeed: MetricValue?,
        maxSpeed: MetricValue?, avgPace: MetricValue?, cadence: MetricValue?, notes: MetricValue?,
        @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(duration, movingDuration, calories, distance, steps, elevationGain, avgHeartRate,
            maxHeartRate, avgSpeed, maxSpeed, avgPace, cadence, notes)
}
