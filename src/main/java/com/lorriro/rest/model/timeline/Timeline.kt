package com.lorriro.rest.model.timeline

import com.google.gson.annotations.SerializedName

/**
 * One page of the timeline; [previous] and [next] are the page links, null at either end.
 */
data class Timeline(
    @SerializedName("results") val results: List<DefaultTimelineEntry>,
    @SerializedName("previous") val previous: String?,
    @SerializedName("next") val next: String?
)
