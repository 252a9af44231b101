/*
 * Gson reads the server configuration into this tree of nullable sections, each a small data class
 * of flags, links or values. Since every constructor parameter has a default, Kotlin gives the
 * class a parameterless constructor, so keys the server omits keep those defaults and absent
 * sections stay null.
 */
package com.lorriro.remoteconfig.lorriro

import com.google.gson.annotations.SerializedName

/**
 * The server configuration: one section per feature. A section the server leaves out is null.
 */
data class ConfigModel(
    @JvmField @SerializedName("help_and_support") val helpAndSupport: HelpAndSupport? = null,
    @JvmField @SerializedName("challenges") val challenges: Challenges? = null,
    @JvmField @SerializedName("onboarding") val onboarding: Enabled? = null,
    @JvmField @SerializedName("friends") val friends: Enabled? = null,
    @JvmField @SerializedName("labs") val labs: Enabled? = null,
    @JvmField @SerializedName("content") val content: Content? = null,
    @JvmField @SerializedName("valsa_ra") val valsaRa: ValsaRa? = null,
    @JvmField @SerializedName("user_profile") val userProfile: UserProfile? = null,
    @JvmField @SerializedName("rewards") val rewards: Rewards? = null,
    @JvmField @SerializedName("version_support") val versionSupport: VersionSupport? = null,
    @JvmField @SerializedName("references") val references: References? = null,
    @JvmField @SerializedName("legal_documents") val legalDocuments: PublicLegalDocuments? = null,
    @JvmField @SerializedName("multi_regions") val multiRegions: MultiRegions? = null,
    @JvmField @SerializedName("sso") val sso: SSO? = null,
    @JvmField @SerializedName("sign_up") val signUp: SignUp? = null,
    @JvmField @SerializedName("timeline") val timeline: Timeline? = null,
    @JvmField @SerializedName("trackers") val trackers: Trackers? = null,
    @JvmField @SerializedName("hba1c") val hba1c: Hba1c? = null,
    @JvmField @SerializedName("mimedor") val mimedor: Mimedor? = null,
    @JvmField @SerializedName("discover") val discover: Enabled? = null
) {

    /** The minimum build the server supports: the served version_support.min. */
    val appVersion: AppVersion
        get() = AppVersion(versionSupport?.min ?: 0)

    // The three help links, each null when not served.
    data class HelpAndSupport(
        @JvmField @SerializedName("support_faq_url") val supportFaqUrl: String? = null,
        @JvmField @SerializedName("support_contact_url") val supportContactUrl: String? = null,
        @JvmField @SerializedName("help_url") val helpUrl: String? = null
    )

    // Both subsections stay null when not served.
    data class Challenges(
        @JvmField @SerializedName("team_challenges") val teamChallenges: TeamChallenges? = null,
        @JvmField @SerializedName("new_version") val newVersion: NewVersion? = null
    )

    // The JSON key is enabled, read into isEnabled; false when absent.
    data class NewVersion(
        @JvmField @SerializedName("enabled") val isEnabled: Boolean = false
    )

    data class TeamChallenges(
        @JvmField @SerializedName("faq_url") val faqUrl: String? = null
    )

    // Shared by the onboarding, friends, labs and discover sections; a section without the key
    // counts as disabled.
    data class Enabled(
        @JvmField @SerializedName("enabled") val enabled: Boolean = false
    )

    data class Content(
        @JvmField @SerializedName("from_community_hub") val fromCommunityHub: Boolean = false
    )

    // The format is kept as the served text, not as Hba1cFormat, so any value the server sends is
    // accepted here.
    data class Hba1c(
        @JvmField @SerializedName("format") val format: String? = null
    )

    // Carries no serialized name and is not read from JSON; the appVersion getter builds it anew
    // from version_support on each read, with 0 when absent.
    data class AppVersion(
        @JvmField val minimumBuildVersion: Int = 0
    )

    // A missing splash_duration keeps 1500.
    data class Mimedor(
        @JvmField @SerializedName("splash_duration") val splashDuration: Long = 1500
    )

    data class MultiRegions(
        @JvmField @SerializedName("api_base_url") val apiBaseUrl: String? = null
    )
}
