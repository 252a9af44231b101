/*
 * A latitude and longitude pair. lat and lon only read those values back, and since they have no
 * backing fields they add no JSON keys.
 */
package com.lorriro.rest.model.datapoints.metrics.location

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
) {
    val lat: Double
        get() = latitude

    val lon: Double
        get() = longitude
}
