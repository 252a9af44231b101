/*
 * The references config section; url is null when not served.
 */
package com.lorriro.remoteconfig.lorriro

import com.google.gson.annotations.SerializedName

data class References(
    @JvmField @SerializedName("url") val url: String? = null
)
