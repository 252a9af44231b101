/*
 * One metric held as text, with an optional MetricUnit that stays null unless given.
 */
package com.lorriro.rest.model.datapoints.metrics

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.data.MetricUnit

data class MetricValue(
    @SerializedName("value") val value: String,
    @SerializedName("unit") val unit: MetricUnit? = null
)
