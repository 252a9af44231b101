package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both user and code are non-null, unlike the nullable AccessToken fields.
 */
data class AppleLoginResponse(
        @b_2("user") val user: LoginAppleUser,
        @b_2("code") val code: String
)
