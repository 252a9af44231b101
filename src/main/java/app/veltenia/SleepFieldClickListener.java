/*
 * Click handler that forwards a click to one of four EditText inputs on the DateTimeLogSleep
 * binding. The mode chooses the input: 0 is the start date, 1 the start time, 2 the end date and
 * any other value the end time.
 */
package app.veltenia;

import android.view.View;
import android.widget.EditText;

import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep;

public final class SleepFieldClickListener implements View.OnClickListener {
    public final int mode;
    public final DateTimeLogSleep owner;

    public SleepFieldClickListener(DateTimeLogSleep dateTimeLogSleep, int mode) {
        this.mode = mode;
        this.owner = dateTimeLogSleep;
    }

    @Override
    public final void onClick(View view) {
        DateTimeLogSleep owner = this.owner;
        // callOnClick runs the chosen input's attached OnClickListener, if any, as if that field
        // had been tapped.
        switch (mode) {
            case 0:
                ((EditText) owner.binding.startDateInput).callOnClick();
                break;
            case 1:
                ((EditText) owner.binding.startTimeInput).callOnClick();
                break;
            case 2:
                ((EditText) owner.binding.endDateInput).callOnClick();
                break;
            default:
                ((EditText) owner.binding.endTimeInput).callOnClick();
                break;
        }
    }
}
