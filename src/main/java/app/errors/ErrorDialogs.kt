/*
 * Turns startup check results and response errors into screen changes or alert dialogs. show
 * routes each EntryPointManager result; failures that stay on screen go through showAndFinish,
 * whose dialog can only be left by its button, which then finishes the activity. showError shows a
 * plain dismissible dialog and keeps the screen open.
 */
package app.errors

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.cigna.bodyandmind.R
import com.lorriro.managers.global.EntryPointManager
import com.lorriro.rest.ResponseException
import com.lorriro.ui.init.ForceUpdateActivity
import com.lorriro.ui.init.LogoutActivity

object ErrorDialogs {

    /**
     * What a screen does when the startup checks fail: a too old build goes to the update screen,
     * a logged-out user to the logout screen; any other failure is reported and closes the screen.
     */
    @JvmStatic
    fun show(result: EntryPointManager.Result, activity: Activity) {
        when (result) {
            // Success needs no action.
            EntryPointManager.Result.SUCCESS -> Unit
            EntryPointManager.Result.UPGRADEREQUIRED -> {
                activity.startActivity(ForceUpdateActivity.newIntent(activity))
                activity.finish()
            }
            EntryPointManager.Result.LOGGEDOUT -> {
                activity.startActivity(LogoutActivity.newIntent(activity, true))
                activity.finish()
            }
            // A device failing the safety check gets its own message; the activity closes only
            // after OK.
            EntryPointManager.Result.APPSAFETY -> showAndFinish(activity, R.string.error_device_not_supported)
            else -> showAndFinish(activity, R.string.error_completing_request)
        }
    }

    /**
     * Uses the generic message when the exception carries none; OK just dismisses.
     */
    @JvmStatic
    fun showError(context: Context, exception: ResponseException) {
        AlertDialog.Builder(context)
            .setMessage(exception.message ?: context.getString(R.string.error_completing_request))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    private fun showAndFinish(activity: Activity, message: Int) {
        // Skips the dialog for an activity already going away, such as one another path has
        // finished.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> activity.finish() }
            .show()
    }
}
