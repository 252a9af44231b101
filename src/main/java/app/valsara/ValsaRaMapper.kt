/*
 * Splits the history into the week that contains today and all other weeks, then emits rows in
 * this order: headline, this week's progress, the optional sync row, the other weeks and a spacer.
 */
package app.valsara

import app.melravio.ScreenItem
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.WeekFields

/**
 * Turns the weekly-target history into the rows of the details screen: this week's card (with
 * the trackers sync row when trackers are connected), then up to [weeks] earlier weeks.
 */
class ValsaRaMapper(private val weeks: Int) {

    fun toComponents(history: ValsaRaHistory, trackersConnected: Boolean, weekdaysProvider: WeekFields): List<ScreenItem> {
        val today = LocalDate.now()
        val items = ArrayList<ScreenItem>()
        // A week counts as current when today lies between its start and end dates, both included.
        // A week with a date that cannot be parsed goes among the others.
        val (current, previous) = history.weeklyHistory.partition { isWeekOf(it.weekStartDay, it.weekEndDay, today) }
        items.add(ScreenItem.HeadlineItem(R.string.valsara_this_week, true))
        current.forEach { items.add(ScreenItem.WeeklyProgressItem(it.minutes, it.weeklyGoal, it.weekStartDay, it.weekEndDay, it.activities, true)) }
        if (trackersConnected) {
            items.add(ScreenItem.TrackersSyncItem())
        }
        // The second headline appears only when some other week exists. With weeks = 3 and five
        // other weeks, only the first three are shown, in history order.
        if (previous.isNotEmpty()) {
            items.add(ScreenItem.HeadlineItem(R.string.valsara_previous_weeks, false))
            previous.take(weeks).forEach {
                items.add(ScreenItem.WeeklyProgressItem(it.minutes, it.weeklyGoal, it.weekStartDay, it.weekEndDay, it.activities, false))
            }
        }
        items.add(ScreenItem.SpacerItem)
        return items
    }

    private fun isWeekOf(start: String, end: String, day: LocalDate): Boolean = try {
        !day.isBefore(LocalDate.parse(start)) && !day.isAfter(LocalDate.parse(end))
    } catch (e: DateTimeParseException) {
        false
    }
}
