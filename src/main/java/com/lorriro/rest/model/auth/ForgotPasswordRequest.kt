/*
 * Email is private, yet Gson still reads the field when serializing.
 */
package com.lorriro.rest.model.auth

data class ForgotPasswordRequest (
        private val email: String
)
