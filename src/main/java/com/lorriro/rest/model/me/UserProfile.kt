/*
 * Gson model of the user's profile, with a nested Organisation that in turn holds an optional
 * OrganisationImage. Most text fields are nullable, while id, height, isHidden, dateJoined,
 * onboardingStatus and trackersCount are declared non-null. location is the only var, so it alone
 * can be changed in place after reading. The computed profilePictureUrl reads largeAvatarUrl on
 * each access, so the two always agree.
 */
package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * The signed-in user's own profile, as the user endpoint returns it and the session stores it.
 */
data class UserProfile(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("large_avatar_url") val largeAvatarUrl: String?,
    @SerializedName("gender") val gender: Gender?,
    @SerializedName("birthday") val birthday: LocalDate?,
    @SerializedName("location") var location: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("height") val height: Float,
    @SerializedName("is_hidden") val isHidden: Boolean,
    @SerializedName("date_joined") val dateJoined: ZonedDateTime,
    @SerializedName("journey_focus") val journeyFocus: String?,
    @SerializedName("journey_date_joined") val journeyDateJoined: ZonedDateTime?,
    @SerializedName("onboarding_status") val onboardingStatus: OnboardingStatus,
    @SerializedName("accepted_tandcs") val acceptedTAndCs: Boolean?,
    @SerializedName("accepted_data_privacy") val acceptedDataPrivacy: Boolean?,
    @SerializedName("organisation") val organisation: Organisation?,
    @SerializedName("trackers_count") val trackersCount: Int,
    @SerializedName("named_user") val namedUser: String?,
    /** The pregnancy journey's details (its due date), once given. */
    @SerializedName("journey_info") val journeyInfo: com.lorriro.rest.model.onboarding.JourneyPregnancyInfo? = null,
    /** The condition details of the diabetes, smoking and stress journeys, once given. */
    @SerializedName("diabetes_info") val diabetesInfo: DiabetesInfo? = null,
    @SerializedName("smoking_info") val smokingInfo: SmokingInfo? = null,
    @SerializedName("stress_info") val stressInfo: StressInfo? = null
) {
    /** The profile picture is the large avatar. */
    val profilePictureUrl: String? get() = largeAvatarUrl

    // The organisation the user belongs to, by id, with a dual-branding flag and an image that may
    // be absent.
    data class Organisation(
        @SerializedName("id") val id: String,
        @SerializedName("dual_branded") val dualBranded: Boolean,
        @SerializedName("image") val image: OrganisationImage?
    )

    // The organisation's image; only the URL stored under the url_220x220 key is read, and it may
    // be null.
    data class OrganisationImage(
        @SerializedName("url_220x220") val url220x220: String?
    )
}
