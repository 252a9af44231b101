/*
 * A behaviour within a journey plan; done may be null when absent.
 */
package com.lorriro.rest.model.evravia

import com.google.gson.annotations.SerializedName

data class Behaviour(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("done") val done: Boolean?
)
