package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName as b_2
import org.threeten.bp.LocalDate

/**
 * Only grantType is nullable; every other field must be supplied.
 */
data class AuthRequest (
        val email: String,
        val password: String,
        @b_2("access_code") val accessCode: String,
        @b_2("client_id") val clientId: String,
        @b_2("client_secret") val clientSecret: String,
        @b_2("grant_type") val grantType: String?
){
        /**
         * Declared in the body, so equals, copy and toString skip it; it always equals email.
         */
        val username = email

        /** The birthday picked on the sign-up form, sent with the registration. */
        var birthday: LocalDate? = null
}
