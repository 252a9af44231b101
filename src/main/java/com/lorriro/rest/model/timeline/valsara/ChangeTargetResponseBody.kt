/*
 * Gson reply to a target change, carrying the active minutes.
 */
package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

data class ChangeTargetResponseBody(
    @SerializedName("active_minutes") val activeMinutes: Int
)
