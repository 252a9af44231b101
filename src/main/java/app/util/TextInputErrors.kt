package app.util

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows [message] as the field's error (on its TextInputLayout when there is one); null clears it.
 */
fun EditText?.showErrorMessage(message: String?, layout: TextInputLayout?) {
    if (layout != null) {
        layout.error = message
    } else {
        this?.error = message
    }
}
