package dialogs

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * A date picker opened on the day of [calendar].
 */
class DatePickerDialog2(
    context: Context,
    listener: OnDateSetListener,
    calendar: Calendar
) : DatePickerDialog(
    context,
    listener,
    calendar.get(Calendar.YEAR),
    calendar.get(Calendar.MONTH),
    calendar.get(Calendar.DAY_OF_MONTH)
) {
    companion object
}
