/*
 * Builds URLs and feature flags from the server config model at serverConfig.holder.model,
 * re-reading it on each property access so later config changes show up. Most URLs are baseUrl
 * followed by a path from the model. Every flag falls back to false when the model or any link in
 * its chain is null.
 */
package app.config

import com.lorriro.LorriroApp
import server.ServerConfig

/**
 * RemoteConfigReader provides a single location to read remote config values
 */
class RemoteConfigReader(@JvmField val serverConfig: ServerConfig) {

    /**
     * When the model or the FAQ path is missing, the result is the bare baseUrl, not an empty
     * string.
     */
    val supportFaqUrl: String
        get() = "$baseUrl${serverConfig.holder.model?.helpAndSupport?.supportFaqUrl ?: ""}"

    val challengesUrl: String
        get() = "$baseUrl${serverConfig.holder.model?.challenges?.teamChallenges?.faqUrl ?: ""}"

    /**
     * Unlike the other URLs, a missing contact path yields an empty string rather than the bare
     * baseUrl.
     */
    val supportContactUrl: String?
        get() = serverConfig.holder.model?.helpAndSupport?.supportContactUrl?.let {
            "$baseUrl$it"
        } ?: ""

    val helpUrl: String?
        get() = "$baseUrl${serverConfig.holder.model?.helpAndSupport?.helpUrl ?: ""}"

    val isOnboardingEnabled: Boolean
        get() = serverConfig.holder.model?.onboarding?.enabled ?: false

    /**
     * Calls LorriroApp.getServerUrl() on every access and adds the trailing slash; config paths
     * are appended directly after it.
     */
    val baseUrl: String
        get() = "${LorriroApp.getServerUrl()}/"

    val valsaRaUrl: String?
        get() = "$baseUrl${serverConfig.holder.model?.valsaRa?.valsaRaUrl}"

    /**
     * Inverts allowChangePassword: true only when the server sets it to false, while a missing
     * value leaves the profile enabled (false).
     */
    val isProfileDisabled: Boolean
            get() = serverConfig.holder.model?.userProfile?.allowChangePassword?.not() ?: false

    val isFriendsEnabled: Boolean
            get() = serverConfig.holder.model?.friends?.enabled ?: false

    val isLabsEnabled: Boolean
            get() = serverConfig.holder.model?.labs?.enabled ?: false

    val isContentEnabled: Boolean
        get() = serverConfig.holder.model?.content?.fromCommunityHub ?: false

    val isRewardsEnabled: Boolean
        get() = serverConfig.holder.model?.rewards?.enabled ?: false

    val isDiscoverEnabled: Boolean
        get() = serverConfig.holder.model?.discover?.enabled ?: false

    /**
     * The home screen's optional card is the rewards card, so it follows the rewards flag.
     */
    fun isOptionalCardEnabled(): Boolean = isRewardsEnabled
}
