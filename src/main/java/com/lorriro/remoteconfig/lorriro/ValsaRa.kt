/*
 * The valsa_ra config section: a link and a hint toggle.
 */
package com.lorriro.remoteconfig.lorriro

import com.google.gson.annotations.SerializedName

data class ValsaRa(
    @JvmField @SerializedName("valsa_ra_url") val valsaRaUrl: String? = null,
    @JvmField @SerializedName("change_target_hint") val changeTargetHint: ChangeTargetHint? = null
) {
    /**
     * Off when the key is missing.
     */
    data class ChangeTargetHint(
        @JvmField @SerializedName("enabled") val enabled: Boolean = false
    )
}
