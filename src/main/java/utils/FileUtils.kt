package utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

object FileUtils {

    /**
     * The display name of the content at [uri], or its last path segment when the provider gives
     * none.
     */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment ?: "attachment.jpg"
    }
}
