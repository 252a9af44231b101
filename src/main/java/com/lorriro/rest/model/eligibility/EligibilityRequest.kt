package com.lorriro.rest.model.eligibility

import com.google.gson.annotations.SerializedName

/**
 * Asks whether an email address may register, on behalf of this app build.
 */
data class EligibilityRequest(
    @SerializedName("client") val client: Client,
    @SerializedName("email") val email: Email
) {
    data class Client(
        @SerializedName("client_id") val clientId: String,
        @SerializedName("client_version") val clientVersion: String
    )

    data class Email(
        @SerializedName("email") val email: String
    )
}
