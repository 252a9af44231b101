package hba1c

import android.app.Activity
import app.hba1c.ActivityUiKt

/**
 * Shows a short confirmation message at the bottom of the screen.
 */
fun Activity.showInfoSnackbar(message: Int) = ActivityUiKt.showSnackbarResource(this, message)
