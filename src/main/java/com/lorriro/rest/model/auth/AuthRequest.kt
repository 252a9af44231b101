/*
 * Credentials serialized with snake_case keys. Username and birthday are declared in the class
 * body, so equals, hashCode and toString ignore them, and copy resets birthday to null.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

data class AuthRequest (
        val email: String,
        val password: String,
        @SerializedName("access_code") val accessCode: String,
        @SerializedName("client_id") val clientId: String,
        @SerializedName("client_secret") val clientSecret: String,
        @SerializedName("grant_type") val grantType: String?
){
        /**
         * Fixed to the email at construction and sent under its own username key.
         */
        val username = email

        /** The birthday picked on the sign-up form, sent with the registration. */
        var birthday: LocalDate? = null
}
