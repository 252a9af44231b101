package app.hba1c

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the string [resId] in a snackbar on this view.
 */
fun View.showSnackbarResId(resId: Int) {
    Snackbar.make(this, resId, Snackbar.LENGTH_LONG).show()
}
