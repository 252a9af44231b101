/*
 * Time-picker callback that replaces the hour and minute of a saved ZonedDateTime and passes the
 * result to setTimeFor for the stored sleep event.
 */
package app.veltenia;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep;

import org.threeten.bp.LocalTime;
import org.threeten.bp.ZonedDateTime;

public final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ZonedDateTime originalDateTime;
    public final DateTimeLogSleep owner;
    public final DateTimeLogSleep.SleepEvent sleepEvent;

    public SleepTimeSetListener(ZonedDateTime zonedDateTime, DateTimeLogSleep dateTimeLogSleep, DateTimeLogSleep.SleepEvent sleepEvent) {
        this.originalDateTime = zonedDateTime;
        this.owner = dateTimeLogSleep;
        this.sleepEvent = sleepEvent;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // The date and zone stay and the seconds become zero: for example, 2024-03-10T23:45:30 set
        // to 7:15 becomes 2024-03-10T07:15:00.
        ZonedDateTime updatedTime = originalDateTime.with(LocalTime.of(hourOfDay, minute));
        owner.setTimeFor(updatedTime, sleepEvent);
    }
}
