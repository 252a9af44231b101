package com.lorriro.rest.model.multiregion

import com.google.gson.annotations.SerializedName

/**
 * The region a user's account lives in: the addresses the app talks to for that user.
 */
data class Region(
    val backend_url: String?,
    val frontend_url: String?,
    @SerializedName("gateway_project_id")
    val gatewayProjectId: String
)
