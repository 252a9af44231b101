package com.lorriro.rest.model.timeline.sticky

import com.google.gson.annotations.SerializedName

/**
 * A card pinned above the timeline; only its first action is offered.
 */
data class StickyTimelineElement(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("dismissible") val dismissible: Boolean,
    @SerializedName("actions") val actions: List<Action>
)
