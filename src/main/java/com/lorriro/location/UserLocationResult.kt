/*
 * Holds the outcome of a location request: a fixed status plus, depending on the constructor used,
 * either a location or a callback, with the other left null. The fields are exposed as Java fields
 * and also through explicit getters.
 */
package com.lorriro.location

import wrappers.ActivityLogSerializer
import com.lorriro.rest.model.datapoints.metrics.location.Location

class UserLocationResult {
    @JvmField
    val status: LocationStatusEnum
    @JvmField
    var location: Location? = null
    @JvmField
    var callback: ActivityLogSerializer? = null

    fun getStatus(): LocationStatusEnum = status
    fun getLocation(): Location? = location
    fun getCallback(): ActivityLogSerializer? = callback

    constructor(status: LocationStatusEnum) {
        this.status = status
    }

    constructor(status: LocationStatusEnum, location: Location?) {
        this.status = status
        this.location = location
    }

    constructor(status: LocationStatusEnum, callback: ActivityLogSerializer?) {
        this.status = status
        this.callback = callback
    }

    /**
     * Each status carries a string key alongside its name.
     */
    enum class LocationStatusEnum(val key: String) {
        SETTINGS_ERROR("settings_error"), LOCATION_SUCCESS("location_success"), LOCATION_ERROR(
            "location_error"
        ),
        IN_PROGRESS(
            "in_progress"
        )
    }
}
