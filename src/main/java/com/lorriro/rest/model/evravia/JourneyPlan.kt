/*
 * A journey plan with its id and name, plus its behaviours, which may be absent.
 */
package com.lorriro.rest.model.evravia

import com.google.gson.annotations.SerializedName

data class JourneyPlan(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("behaviours") val behaviours: List<Behaviour>?
)
