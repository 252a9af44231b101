/*
 * A reference list from the backend: its items and an optional last-modified stamp.
 */
package com.lorriro.rest.model.data

import com.google.gson.annotations.SerializedName

data class ReferenceList(
    @SerializedName("last_modified") val lastModified: String?,
    @SerializedName("items") val items: List<ReferenceItem>
)
