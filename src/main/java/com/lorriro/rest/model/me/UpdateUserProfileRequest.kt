package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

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

    @SerializedName("email")
    var email: String? = null
        private set

    @SerializedName("first_name")
    var firstName: String? = null
        private set

    @SerializedName("last_name")
    var lastName: String? = null
        private set

    @SerializedName("display_name")
    var displayName: String? = null
        private set

    @SerializedName("gender")
    var gender: Gender? = null
        private set

    @SerializedName("birthday")
    var birthday: LocalDate? = null
        private set

    @SerializedName("height")
    var height: Float? = null
        private set

    /** The edited personal details; a null value is left out and so stays as it is. */
    fun withDetails(email: String?, firstName: String?, lastName: String?, displayName: String?,
                    gender: Gender?, birthday: LocalDate?, height: Float?): UpdateUserProfileRequest {
        this.email = email
        this.firstName = firstName
        this.lastName = lastName
        this.displayName = displayName
        this.gender = gender
        this.birthday = birthday
        this.height = height
        return this
    }

    /** The journey focus chosen in onboarding (a focus id). */
    @SerializedName("journey_focus")
    var journeyFocus: String? = null

    /** The pregnancy journey's details given in onboarding. */
    @SerializedName("journey_info")
    var journeyInfo: com.lorriro.rest.model.onboarding.JourneyPregnancyInfo? = null
}
