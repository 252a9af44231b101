/*
 * Date-picker callback that applies the chosen year, month and day to a saved ZonedDateTime,
 * keeping its time of day and zone. It passes the result to setTimeFor for the stored sleep event.
 */
package app.veltenia;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep;

import org.threeten.bp.ZonedDateTime;

public final class SleepDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ZonedDateTime originalDateTime;
    public final DateTimeLogSleep owner;
    public final DateTimeLogSleep.SleepEvent sleepEvent;

    public SleepDateSetListener(ZonedDateTime zonedDateTime, DateTimeLogSleep dateTimeLogSleep, DateTimeLogSleep.SleepEvent sleepEvent) {
        this.originalDateTime = zonedDateTime;
        this.owner = dateTimeLogSleep;
        this.sleepEvent = sleepEvent;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // Fields are set one at a time, so intermediate days may clamp: for example, Jan 31 with
        // 2024, month index 1 and day 15 becomes 2024-01-31, then 2024-02-29, then 2024-02-15.
        ZonedDateTime time = originalDateTime.withYear(year);
        // DatePicker months are zero-based
        ZonedDateTime time1 = time.withMonth(month + 1);
        owner.setTimeFor(time1.withDayOfMonth(dayOfMonth), sleepEvent);
    }
}
