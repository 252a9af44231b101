/*
 * Wraps the private shared preferences file used for Samsung Health sync. The last sync time is
 * stored there as the ZonedDateTime's ISO string form.
 */
package app.syvoza

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

class SyncPreferences @Inject constructor(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("com.lorriro.shealth", Context.MODE_PRIVATE)

    fun saveLastSyncTime(time: ZonedDateTime) {
        prefs.edit().putString("last_sync_time", time.toString()).apply()
    }
}
