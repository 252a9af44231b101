/*
 * Gson model of one sticky-card action: a label, the target's id and type, and optional badge
 * images.
 */
package com.lorriro.rest.model.timeline.sticky

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.Image

data class Action(
    @SerializedName("label") val label: String?,
    @SerializedName("target_id") val targetId: String?,
    @SerializedName("target_type") val targetType: String?,
    @SerializedName("badge") val badge: List<Image>?
)
