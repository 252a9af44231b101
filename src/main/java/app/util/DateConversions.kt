package app.util

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZonedDateTime
import java.util.GregorianCalendar

/**
 * Conversions between the app's date-times and the platform's calendars.
 */
object DateConversions {
    @JvmStatic
    fun toGregorianCalendar(time: ZonedDateTime): GregorianCalendar = DateTimeUtils.toGregorianCalendar(time)
}
