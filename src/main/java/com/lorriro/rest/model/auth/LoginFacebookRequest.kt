/*
 * Gson-mapped login body that pairs an access token with the client id and secret.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

data class LoginFacebookRequest(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String
)
