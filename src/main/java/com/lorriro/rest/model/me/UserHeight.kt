package com.lorriro.rest.model.me

/**
 * A height in centimetres.
 */
data class UserHeight(val height: Float)
