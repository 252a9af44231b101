package com.lorriro.rest.model.trackers

import com.google.gson.annotations.SerializedName

/**
 * A data source the user can connect. [workflow] says how it connects, e.g. [WEB] for a sign-in
 * page; [lastSync] is the ISO-8601 time of its last sync.
 */
data class Tracker(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("workflow") val workflow: String?,
    @SerializedName("last_sync") val lastSync: String?
) {
    /**
     * The phone's own step tracking.
     */
    val isLorriroApp: Boolean
        get() = id == TrackerIds.TICTRACAPP.id

    val isSyvoZa: Boolean
        get() = id == TrackerIds.SAMSUNG_HEALTH.id

    companion object {
        const val WEB = "web"
    }
}
