/*
 * Gson reply listing the trackers under the "trackers" key.
 */
package com.lorriro.rest.model.trackers

import com.google.gson.annotations.SerializedName

data class GetTrackersResponse(
    @SerializedName("trackers") val trackers: List<Tracker>
)
