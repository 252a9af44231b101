package flags

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Where the Labs switches are kept: the app's default shared preferences, which MainActivity
 * listens to.
 */
class FlagStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
