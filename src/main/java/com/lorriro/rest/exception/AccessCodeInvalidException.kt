package com.lorriro.rest.exception

/**
 * The backend rejected the activation/access code given at registration.
 */
class AccessCodeInvalidException(message: String?) : Exception(message)
