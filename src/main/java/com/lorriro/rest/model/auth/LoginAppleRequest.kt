/*
 * Gson-mapped login body carrying an authorization code and client credentials, with an optional
 * user that defaults to null.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

data class LoginAppleRequest(
    @SerializedName("code")
    val code: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("user")
    val user: LoginAppleUser? = null
)
