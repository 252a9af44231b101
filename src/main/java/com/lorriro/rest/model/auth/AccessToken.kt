/*
 * Gson model of up to three token strings, each nullable and null unless supplied.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

data class AccessToken (
        @SerializedName("access_token") val accessToken: String? = null,
        @SerializedName("refresh_token") val refreshToken: String? = null,
        @SerializedName("layer7_token") val layerSevenToken: String? = null
)
