/*
 * Forgot-password request body nesting client credentials and the account email. The unannotated
 * fields client, user and email keep their own names as JSON keys.
 */
package com.lorriro.rest.model.multiregion

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    val client: Client,
    val user: User
) {
    data class Client(
        @SerializedName("client_id") val clientId: String,
        @SerializedName("client_secret") val clientSecret: String
    )

    data class User(val email: String)
}
