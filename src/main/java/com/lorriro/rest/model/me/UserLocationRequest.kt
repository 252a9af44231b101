/*
 * Request body carrying the device position as latitude and longitude doubles.
 */
package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

data class UserLocationRequest(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
