/*
 * Opens the app's private SharedPreferences file once, at construction, and hands out that same
 * instance through both the field and getPreferences.
 */
package app.pelterio

import android.content.Context
import android.content.SharedPreferences

class PelteRioPreferences(context: Context) {
    @JvmField val preferences: SharedPreferences

    fun getPreferences(): SharedPreferences = preferences

    companion object {
        private const val preferenceName = "keep_moving_preference"
    }
    init {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }
}
