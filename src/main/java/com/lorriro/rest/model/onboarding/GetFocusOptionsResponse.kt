/*
 * Gson wrapper whose results list holds the journey focuses offered.
 */
package com.lorriro.rest.model.onboarding

import com.google.gson.annotations.SerializedName

data class GetFocusOptionsResponse(
    @SerializedName("results") val results: List<Focus>
)
