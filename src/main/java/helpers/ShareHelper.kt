package helpers

import android.app.Activity
import android.content.Intent

/**
 * Shares text through the system chooser.
 */
object ShareHelper {
    /** The text is textRes formatted with name, summary and url. */
    @JvmStatic
    fun share(activity: Activity, title: String, textRes: Int, name: String, summary: String?, url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, name)
            putExtra(Intent.EXTRA_TEXT, activity.getString(textRes, name, summary, url))
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
