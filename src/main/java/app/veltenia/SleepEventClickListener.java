/*
 * Click handler that opens a picker for one sleep event's timestamp on a DateTimeLogSleep. Mode 0
 * shows a LimitedDatePickerDialog whose result goes through SleepDateSetListener. Any other mode
 * shows a TimePickerDialog whose result goes through SleepTimeSetListener. Both pickers start from
 * the event's current value from getTimeFor, and both listeners write back through setTimeFor.
 */
package app.veltenia;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import app.calendar.datepicker.LimitedDatePickerDialog;
import app.util.DateConversions;

import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep;

import java.util.GregorianCalendar;

import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public final class SleepEventClickListener implements View.OnClickListener {
    public final int mode;
    public final DateTimeLogSleep owner;
    public final DateTimeLogSleep.SleepEvent sleepEvent;

    public SleepEventClickListener(DateTimeLogSleep dateTimeLogSleep, DateTimeLogSleep.SleepEvent sleepEvent, int mode) {
        this.mode = mode;
        this.owner = dateTimeLogSleep;
        this.sleepEvent = sleepEvent;
    }

    @Override
    public final void onClick(View view) {
        DateTimeLogSleep dateTimeLogSleep = this.owner;
        DateTimeLogSleep.SleepEvent sleepEvent = this.sleepEvent;
        switch (mode) {
            case 0:
                ZonedDateTime zonedDateTime = dateTimeLogSleep.getTimeFor(sleepEvent);

                SleepDateSetListener dateSetListener = new SleepDateSetListener(zonedDateTime, dateTimeLogSleep, sleepEvent);
                Context context = dateTimeLogSleep.getContext();
                // With no context, no date dialog is shown.
                if (context != null) {
                    GregorianCalendar calendar = DateConversions.toGregorianCalendar(zonedDateTime);
                    new LimitedDatePickerDialog(context, dateSetListener, calendar, 14L, 0L).show();
                }
                return;
            default:
                // Converted to the system default zone so the picker shows local wall-clock hours,
                // and SleepTimeSetListener keeps this zone when it replaces the time.
                ZonedDateTime time = dateTimeLogSleep.getTimeFor(sleepEvent).withZoneSameInstant(ZoneId.systemDefault());

                // Matches the picker's clock to the device's 12- or 24-hour setting.
                boolean isHourFormat24 = DateFormat.is24HourFormat(dateTimeLogSleep.getContext());
                Context context2 = dateTimeLogSleep.getContext();

                SleepTimeSetListener sleepTimeSetListener = new SleepTimeSetListener(time, dateTimeLogSleep, sleepEvent);
                // Only the hour and minute seed the picker, and the seconds are dropped when a new
                // time is set.
                LocalTime localTime = time.toLocalTime();
                TimePickerDialog timePickerDialog = new TimePickerDialog(context2, sleepTimeSetListener, localTime.getHour(), localTime.getMinute(), isHourFormat24);
                timePickerDialog.setTitle(null);
                timePickerDialog.show();
                return;
        }
    }
}
