/*
 * Wraps the plans returned under the results key.
 */
package com.lorriro.rest.model.evraviaV2

import com.google.gson.annotations.SerializedName

data class GetHabitEvraViaResponse(
    @SerializedName("results") val results: List<JourneyPlanV2>
)
