package pickers

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * A date picker opened on [calendar] that allows only the days from [minDaysFromToday] to
 * [maxDaysFromToday] after today.
 */
class DueDatePickerDialog(
    context: Context,
    listener: OnDateSetListener,
    calendar: Calendar,
    minDaysFromToday: Long,
    maxDaysFromToday: Long
) : DatePickerDialog(
    context,
    listener,
    calendar.get(Calendar.YEAR),
    calendar.get(Calendar.MONTH),
    calendar.get(Calendar.DAY_OF_MONTH)
) {
    init {
        val now = System.currentTimeMillis()
        datePicker.minDate = now + TimeUnit.DAYS.toMillis(minDaysFromToday)
        datePicker.maxDate = now + TimeUnit.DAYS.toMillis(maxDaysFromToday)
    }
}
