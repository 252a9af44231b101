package errorlogs

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Logs a failed start (save) of an assessment.
 */
@JvmField
val LOG_ERROR_ASSESSMENT_START = Consumer<Throwable> { Logger2.error(it, "Failed to save the assessment answer") }

/**
 * Logs a failed load of an assessment.
 */
@JvmField
val LOG_ERROR_ASSESSMENT_LOAD = Consumer<Throwable> { Logger2.error(it, "Failed to load the assessment") }
