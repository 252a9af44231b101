package data

import app.syvoza.SyncPreferences
import dates.CalendarFactory
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

/**
 * When the trackers' data is next synced, for the weekly-target details: the periodic sync runs
 * every 65 minutes after the last one.
 */
class KeepMovingRepository(private val syncPreferences: SyncPreferences) {

    /** Set once a reload after the coming sync is scheduled. */
    var isSyncScheduled: Boolean = false

    /** The week layout of the device's locale, for the weekly cards. */
    val weekdaysProvider: WeekFields = WeekFields.of(Locale.getDefault())

    /** Seconds until the next sync is due; 0 when it is due or no sync happened yet. */
    fun secondsUntilSync(): Long {
        val lastSync = syncPreferences.prefs.getString("last_sync_time", null)?.let { CalendarFactory.parse(it) } ?: return 0
        val seconds = Duration.between(ZonedDateTime.now(), lastSync.plusMinutes(SYNC_PERIOD_MINUTES)).seconds
        return if (seconds > 0) seconds else 0
    }

    companion object {
        private const val SYNC_PERIOD_MINUTES = 65L
    }
}
