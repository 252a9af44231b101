package challenge

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Logs an error of the login-choices dialog streams.
 */
enum class ErrorLogConsumer2(private val message: String) : Consumer<Throwable> {
    EMAIL_LOGIN_REQUESTS("Error on the e-mail login requests"),
    MERGED_REQUESTS("Error on the cancel and reset requests");

    override fun accept(error: Throwable) {
        Logger2.error(error, message)
    }
}
