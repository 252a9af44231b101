package text

import android.widget.TextView

/**
 * Shows [message] as this text's error.
 */
fun TextView.setErrorText(message: String?) {
    error = message
}

fun TextView.setErrorMessage(resId: Int) {
    error = context.getString(resId)
}
