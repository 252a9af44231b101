package com.lorriro.rest.exception

import java.io.IOException

/**
 * A call failed while the device had no connection; the original failure is the cause.
 */
class NoConnectionException(cause: Throwable) : IOException(cause.message, cause)
