package app.preferences

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The debug entries of the settings are on in debuggable builds only.
 */
class DebugSettings(context: Context) {
    val enabled: Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
