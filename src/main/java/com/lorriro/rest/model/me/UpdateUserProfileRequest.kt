package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

/**
 * A partial profile update: only the fields set are sent.
 */
class UpdateUserProfileRequest {

    @SerializedName("is_hidden")
    var isHidden: Boolean? = null
        private set

    fun withIsHidden(isHidden: Boolean): UpdateUserProfileRequest {
        this.isHidden = isHidden
        return this
    }

    @SerializedName("onboarding_status")
    var onboardingStatus: OnboardingStatus? = null
        private set

    fun withOnboardingStatus(onboardingStatus: OnboardingStatus): UpdateUserProfileRequest {
        this.onboardingStatus = onboardingStatus
        return this
    }
}
