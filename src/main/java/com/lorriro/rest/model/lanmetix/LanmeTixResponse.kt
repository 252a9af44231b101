/*
 * Gson wrapper whose results list holds the action plans a load returns.
 */
package com.lorriro.rest.model.lanmetix

import com.google.gson.annotations.SerializedName

data class LanmeTixResponse(
    @SerializedName("results") val results: List<ActionPlan>
)
