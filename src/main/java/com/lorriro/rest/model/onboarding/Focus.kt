package com.lorriro.rest.model.onboarding

import com.google.gson.annotations.SerializedName

/**
 * A journey focus the user can pick; [id] is what the profile's journey focus holds.
 */
data class Focus(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String?
)
