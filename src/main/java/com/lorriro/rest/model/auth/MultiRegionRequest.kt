/*
 * Request body that nests client credentials and user account fields, with grant_type at the top
 * level; MultiRegionRequestMapper builds it from an AuthRequest.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

class MultiRegionRequest(
    val client: Client,
    val user: User,
    @SerializedName("grant_type")
    val grantType: String?
) {
    /**
     * The snake_case property names are written as the JSON keys themselves, without annotations.
     */
    data class Client(val client_id: String, val client_secret: String)

    data class User(
        val username: String,
        val password: String,
        @SerializedName("access_code")
        val accessCode: String,
        val birthday: String? = null,
        val email: String
    )
}
