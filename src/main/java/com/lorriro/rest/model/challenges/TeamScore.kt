/*
 * A team's score in a challenge, with unit text and metric unit; any of team, units and metric
 * unit may be absent.
 */
package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName

data class TeamScore(
    @SerializedName("team") val team: Team?,
    @SerializedName("value") val value: Double,
    @SerializedName("units") val units: String?,
    @SerializedName("metric_unit") val metricUnit: String?
)
