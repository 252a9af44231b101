package com.lorriro.rest.model.analytics

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * One tracked analytics event as queued for the backend. [uniqueKey] names the stored copy of the
 * event until it is sent; a copy of the event keeps it.
 */
data class ActivityLog(
    @SerializedName("category") val category: String,
    @SerializedName("action") val action: String,
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("token") val token: String? = null,
    @SerializedName("unique_key") val uniqueKey: String = UUID.randomUUID().toString()
)
