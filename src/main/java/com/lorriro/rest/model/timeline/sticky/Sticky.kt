/*
 * Gson wrapper holding the sticky cards under the "results" key.
 */
package com.lorriro.rest.model.timeline.sticky

import com.google.gson.annotations.SerializedName

data class Sticky(
    @SerializedName("results") val results: List<StickyTimelineElement>
)
