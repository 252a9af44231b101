/*
 * Holds the fallback sync time, which is one day before the moment this object is first
 * initialized, and stays fixed after that.
 */
package app.syvoza

import org.threeten.bp.ZonedDateTime

object SyncConstants {
    val DEFAULT_SYNC_TIME: ZonedDateTime = ZonedDateTime.now().plusDays(-1)
}
