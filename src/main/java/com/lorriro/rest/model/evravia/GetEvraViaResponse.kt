/*
 * Wraps the journey plans returned under the results key.
 */
package com.lorriro.rest.model.evravia

import com.google.gson.annotations.SerializedName

data class GetEvraViaResponse(
    @SerializedName("results") val results: List<JourneyPlan>
)
