/*
 * Turns a competition's start and end times into one countdown string. The formatter attaches
 * itself to the given presenter when it is built. describeRemainingTime then reads the clock from
 * the presenter's competition and splits the time left into whole days, hours and minutes. It
 * calls back through the presenter's attached view to pick a plural resource or a date, and it
 * describes a future start before it considers the end.
 */
package app.competition.countdown

import android.content.Context
import android.text.format.DateFormat
import com.cigna.bodyandmind.R
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class CountdownTextFormatter(val context: Context,
                             val presenter: CompetitionCountdown) : CompetitionCountdown.CountdownFormatter {
    init {
        presenter.attachView(this)
    }

    /**
     * The count, narrowed to Int, picks the plural form, and the Long itself fills the format
     * argument.
     */
    override fun startsInMinutes(minutes: Long) =
            context.resources.getQuantityString(R.plurals.competition_start_minutes, minutes.toInt(),
                    minutes)

    override fun startsInHours(hours: Long) =
            context.resources.getQuantityString(R.plurals.competition_start_hours, hours.toInt(),
                    hours)

    override fun startsInDays(days: Long) =
            context.resources.getQuantityString(R.plurals.competition_start_days, days.toInt(),
                    days)

    /**
     * The device's short date format works on java.util.Date, hence the conversion, while endedOn
     * uses a fixed month-day-year pattern instead.
     */
    override fun startedOn(date: LocalDate) =
            context.getString(R.string.started,
                    DateFormat.getDateFormat(context).format(DateTimeUtils.toSqlDate(date)))

    override fun endsInMinutes(minutes: Long) =
            context.resources.getQuantityString(R.plurals.competition_end_minutes, minutes.toInt(),
                    minutes)

    override fun endsInDays(days: Long) =
            context.resources.getQuantityString(R.plurals.competition_end_days, days.toInt(),
                    days)

    override fun endsInHours(hours: Long) =
            context.resources.getQuantityString(R.plurals.competition_end_hours, hours.toInt(),
                    hours)

    override fun endedOn(date: LocalDate) =
            context.getString(R.string.ended_date, date.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")))

    fun describeRemainingTime(startDate: ZonedDateTime?, endDate: ZonedDateTime?): String {
        if (presenter.isAttached()) {
            val now = ZonedDateTime.now(presenter.competition.clock)

            if (startDate != null && startDate.isAfter(now)) {
                val timeForwardFromNow = Duration.between(now, startDate)
                val days = timeForwardFromNow.toDays()
                // Hours and minutes are what is left after whole days and then whole hours are
                // removed: 1 day 3 h 20 min gives 1, 3 and 20.
                val hours = timeForwardFromNow.minusDays(days).toHours()
                val minutes = timeForwardFromNow.minusDays(days).minusHours(hours).toMinutes()

                return presenter.view!!.run {
                    // The largest nonzero unit wins, so 1 d 3 h gives startsInDays(1) and 0 d 2 h
                    // 45 min gives startsInHours(2); under one minute leaves all three at zero and
                    // shows the start date.
                    when {
                        days == 0L && hours == 0L && minutes > 0L -> startsInMinutes(minutes)
                        days == 0L && hours > 0L -> startsInHours(hours)
                        days > 0L -> startsInDays(days)
                        else -> startedOn(startDate.toLocalDate())
                    }
                }
            }

            // After the end has passed, the duration is negative, so no count is above zero and
            // endedOn shows the end date.
            if (endDate != null) {
                val timeForwardFromNow = Duration.between(now, endDate)
                val days = timeForwardFromNow.toDays()
                val hours = timeForwardFromNow.minusDays(days).toHours()
                val minutes = timeForwardFromNow.minusDays(days).minusHours(hours).toMinutes()

                return presenter.view!!.run {
                    when {
                        days == 0L && hours == 0L && minutes > 0L -> endsInMinutes(minutes)
                        days == 0L && hours > 0L -> endsInHours(hours)
                        days > 0L -> endsInDays(days)
                        else -> endedOn(endDate.toLocalDate())
                    }
                }
            }
        }
        // Reached when the presenter has no view, or when the start is not ahead and the end is
        // null.
        return ""
    }
}
