package app.prefs

import android.content.SharedPreferences

/**
 * Writes one boolean to the given preferences at once; [editorName] names the editor for logs only.
 */
object PreferenceWriter {

    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, editorName: String, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
