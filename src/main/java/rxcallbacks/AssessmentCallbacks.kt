package rxcallbacks

import io.reactivex.functions.Action
import logging.Logger2

/**
 * Logs a saved assessment answer.
 */
@JvmField
val ON_ASSESSMENT_SAVED = Action { Logger2.log("Assessment answer saved") }
