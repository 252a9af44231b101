package dates

import dialogs.DatePickerDialog2
import java.util.Calendar

/**
 * Today, where a date picker opens when no date has been picked yet.
 */
fun DatePickerDialog2.Companion.calendar(): Calendar = Calendar.getInstance()
