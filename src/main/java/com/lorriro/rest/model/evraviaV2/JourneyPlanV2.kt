/*
 * A plan reduced to its id and an optional name.
 */
package com.lorriro.rest.model.evraviaV2

import com.google.gson.annotations.SerializedName

data class JourneyPlanV2(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
)
