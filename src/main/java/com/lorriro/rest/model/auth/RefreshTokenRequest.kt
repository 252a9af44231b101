/*
 * Request body that sends a refresh token together with client credentials.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

class RefreshTokenRequest(
    val user: User,
    val client: Client
) {

    companion object {
        const val REFRESH_TOKEN = "refresh_token"
    }

    /**
     * Initialised in the class body rather than taken as a constructor argument, so every instance
     * carries REFRESH_TOKEN and callers cannot change it.
     */
    @SerializedName("grant_type")
    val grantType: String = REFRESH_TOKEN

    data class User(
        @SerializedName("refresh_token")
        val refreshToken: String
    )

    data class Client(val client_id: String, val client_secret: String)
}
