package app.rest.errors

import android.content.Context
import com.lorriro.rest.ResponseException

/**
 * The message to show the user for a failed request.
 */
object ErrorMessageResolver {
    @JvmStatic
    fun getErrorMessage(context: Context?, exception: ResponseException): String = exception.displayMessage
}
