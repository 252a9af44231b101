package app.calendar.datepicker

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

/**
 * A date picker starting at [date] that allows only dates from [daysBack] days before today to
 * [daysForward] days after it.
 */
class LimitedDatePickerDialog(
    context: Context,
    listener: OnDateSetListener,
    date: GregorianCalendar,
    daysBack: Long,
    daysForward: Long
) : DatePickerDialog(context, listener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)) {
    init {
        val now = System.currentTimeMillis()
        datePicker.minDate = now - TimeUnit.DAYS.toMillis(daysBack)
        datePicker.maxDate = now + TimeUnit.DAYS.toMillis(daysForward)
    }
}
