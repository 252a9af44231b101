package com.lorriro.rest.exception

/**
 * The backend's location lookup refused the request because its query limit was reached.
 */
class LocationLookupOverQueryLimit(message: String?) : Exception(message)
