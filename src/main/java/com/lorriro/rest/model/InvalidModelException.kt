package com.lorriro.rest.model

/**
 * Data could not be read into the model it should form.
 */
class InvalidModelException(message: String?) : Exception(message)
