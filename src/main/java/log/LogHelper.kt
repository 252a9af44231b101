/*
 * Logs to java.util.logging, sending Android INFO as Level.INFO and any other priority as WARNING.
 * With checkDuplicatedTag set, the tag is prefixed with one of two separators, alternating between
 * calls.
 */
package log

import java.util.logging.Level
import java.util.logging.Logger

object LogHelper {

    var lastPostfixIndex = 0

    val SEPARATORS = arrayOf(". ", " .")

    fun log(priority: Int, tagLevel0: String, message: String, checkDuplicatedTag: Boolean) {
        var tag: String
        if (checkDuplicatedTag) {
            // XOR with 1 flips the index 0→1→0, so consecutive checked calls get different logger
            // names.
            lastPostfixIndex = lastPostfixIndex xor 1
            tag = "${SEPARATORS[lastPostfixIndex]}$tagLevel0"
        } else {
            tag = tagLevel0
        }

        tag = if (checkDuplicatedTag) tag else tagLevel0

        val logger = Logger.getLogger(tag)
        when (priority) {
            android.util.Log.INFO -> logger.log(Level.INFO, message)
            else -> logger.log(Level.WARNING, message)
        }
    }
}
