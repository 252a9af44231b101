package session

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Logs an error of a login-choices button stream.
 */
enum class ClickErrorConsumer(private val message: String) : Consumer<Throwable> {
    FACEBOOK_LOGIN("Error on the Facebook login button"),
    NEED_HELP("Error on the need help button");

    override fun accept(error: Throwable) {
        Logger2.error(error, message)
    }
}
