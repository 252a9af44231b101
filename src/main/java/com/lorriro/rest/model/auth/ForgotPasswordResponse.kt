/*
 * Gson model carrying the single message string from the response.
 */
package com.lorriro.rest.model.auth

data class ForgotPasswordResponse (
        val message: String
)
