package debug

import timber.log.Timber

/**
 * Debug log line.
 */
fun log(message: String) = Timber.d(message)
