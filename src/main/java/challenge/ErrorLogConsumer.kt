package challenge

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Logs an error of a login-choices request stream.
 */
enum class ErrorLogConsumer(private val message: String) : Consumer<Throwable> {
    EMAIL_LOGIN("Error setting up the e-mail login"),
    FACEBOOK_LOGIN("Error merging the Facebook login");

    override fun accept(error: Throwable) {
        Logger2.error(error, message)
    }
}
