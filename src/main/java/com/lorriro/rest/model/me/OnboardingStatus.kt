/*
 * Onboarding states; each constant's status string equals the JSON name Gson uses for it.
 */
package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

enum class OnboardingStatus(val status: String) {
    @SerializedName("complete")
    COMPLETE("complete"),

    @SerializedName("incomplete")
    INCOMPLETE("incomplete")
}
