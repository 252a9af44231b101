package com.lorriro.rest.model.timeline.valsara

import com.google.gson.annotations.SerializedName

/**
 * A new weekly target in minutes; [viaSuggestion] tells whether the user took the suggested one.
 */
data class ChangeTargetRequestBody(
    @SerializedName("active_minutes") val activeMinutes: Int,
    @SerializedName("via_suggestion") val viaSuggestion: Boolean
)
