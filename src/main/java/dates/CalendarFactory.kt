package dates

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Date helpers shared by the screens.
 */
object CalendarFactory {

    /** The ISO-8601 form the server's date-times are written in. */
    @JvmField
    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    /**
     * The ISO-8601 date-time in [text], or null when it does not parse.
     */
    @JvmStatic
    fun parse(text: String): ZonedDateTime? = try {
        ZonedDateTime.parse(text)
    } catch (e: DateTimeParseException) {
        null
    }

    /**
     * Whole days from [from] to [to]; negative when [to] is earlier.
     */
    @JvmStatic
    fun daysBetween(from: LocalDate, to: LocalDate): Long = ChronoUnit.DAYS.between(from, to)

    /**
     * A calendar on [date] (today when there is none), for a date picker.
     */
    @JvmStatic
    fun toCalendar(date: LocalDate?): java.util.Calendar {
        val calendar = java.util.Calendar.getInstance()
        if (date != null) calendar.set(date.year, date.monthValue - 1, date.dayOfMonth)
        return calendar
    }

    /** The same day as [toCalendar], as the Gregorian calendar the limited date picker takes. */
    @JvmStatic
    fun fromLocalDate(date: LocalDate?): java.util.GregorianCalendar {
        val calendar = java.util.GregorianCalendar()
        if (date != null) calendar.set(date.year, date.monthValue - 1, date.dayOfMonth)
        return calendar
    }

    @JvmStatic
    fun startOfDay(date: LocalDate): ZonedDateTime = date.atStartOfDay(org.threeten.bp.ZoneId.systemDefault())

    @JvmStatic
    fun isYesterday(day: ZonedDateTime): Boolean = day.toLocalDate() == LocalDate.now().minusDays(1)

    /** The id of the time zone the user is in (the device's). */
    @JvmStatic
    fun getUserTimezone(): String = org.threeten.bp.ZoneId.systemDefault().id

    @JvmStatic
    fun isToday(day: LocalDate): Boolean = day == LocalDate.now()

    @JvmStatic
    fun isYesterday(day: org.threeten.bp.LocalDateTime): Boolean = day.toLocalDate() == LocalDate.now().minusDays(1)
}
