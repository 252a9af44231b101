package com.lorriro.rest

import com.lorriro.rest.model.errors.RestError

/**
 * The error a screen shows: [error] is the message of the failure, or the generic error when it
 * has none.
 */
class ResponseException : Exception {

    val error: String

    constructor(message: String?) : super(message) {
        error = message ?: RestError.GENERIC_ERROR
    }

    constructor(cause: Throwable?) : super(cause?.message, cause) {
        error = cause?.message ?: RestError.GENERIC_ERROR
    }

    val displayMessage: String
        get() = error
}
