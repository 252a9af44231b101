package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.cigna.bodyandmind.R

object DialogUtils {
    /**
     * A plain error dialog with an OK button; a null message shows the generic error text.
     */
    @JvmStatic
    fun showError(activity: Activity, message: String?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message ?: activity.getString(R.string.error_completing_request))
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
