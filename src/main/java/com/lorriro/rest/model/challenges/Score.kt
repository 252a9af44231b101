/*
 * A numeric score with optional unit text, read from JSON.
 */
package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("value") val value: Double,
    @SerializedName("units") val units: String?
)
