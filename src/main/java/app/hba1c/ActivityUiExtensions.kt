/*
 * Top-level and View extension functions that forward each call unchanged to ActivityUiKt, giving
 * Kotlin callers short names.
 */
package app.hba1c

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

fun showSnackbarResource(activity: Activity, message: Int) =
    ActivityUiKt.showSnackbarResource(activity, message)

fun showSnackbar(activity: Activity, message: String) = ActivityUiKt.showSnackbar(activity, message)

fun showErrorSnackbar(activity: Activity, exception: Exception) =
    ActivityUiKt.showErrorSnackbar(activity, exception)

fun View.showViewError(exception: Exception) = ActivityUiKt.showViewError(this, exception)

/**
 * Duration defaults to 0 and callback to none; the trailing 0 is passed through as is.
 */
fun View.showSnackbarResId(message: Int, duration: Int = 0, callback: Snackbar.Callback? = null) =
    ActivityUiKt.showSnackbarResId(this, message, duration, callback, 0)

fun View.showSnackbar(message: String?) = ActivityUiKt.showSnackbar(this, message)
