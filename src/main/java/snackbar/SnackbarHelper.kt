/*
 * Builds a long-duration Snackbar on the given view with the message; the caller still has to call
 * show.
 */
package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarHelper {

    companion object {

        @JvmStatic
        fun make(view: View, message: String): Snackbar =
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    }
}
