/*
 * Gson body naming the tracker to authorize and the device OS.
 */
package com.lorriro.rest.model.trackers

import com.google.gson.annotations.SerializedName

data class TrackerAuthRequest(
    @SerializedName("device_os") val deviceOs: String,
    @SerializedName("tracker_id") val trackerId: String
)
