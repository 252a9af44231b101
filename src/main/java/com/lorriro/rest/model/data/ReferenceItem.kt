package com.lorriro.rest.model.data

import com.google.gson.annotations.SerializedName

/**
 * One entry of a reference list loaded at start: a data format, metric or unit with its display
 * name (a unit's abbreviation), or an icon with its [type] and URL.
 */
data class ReferenceItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("small_url") val smallUrl: String?
)
