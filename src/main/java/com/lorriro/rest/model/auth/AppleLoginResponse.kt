/*
 * Gson model holding a LoginAppleUser object and a code string.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

data class AppleLoginResponse(
        @SerializedName("user") val user: LoginAppleUser,
        @SerializedName("code") val code: String
)
