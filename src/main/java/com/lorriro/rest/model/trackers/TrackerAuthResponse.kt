/*
 * Gson reply with the URL to open for tracker authorization.
 */
package com.lorriro.rest.model.trackers

import com.google.gson.annotations.SerializedName

data class TrackerAuthResponse(
    @SerializedName("auth_url") val authUrl: String
)
