/*
 * Binds an already inflated sleep date-and-time widget. The constructor looks up four icons and
 * four inputs by id through need, which throws a NullPointerException naming the first id it
 * cannot find. The start/end input fields are then set to the same four EditText objects, so text
 * set through startDateInput shows in widgetInputDateSleep, and likewise for the other three.
 * There is no inflate; callers pass the widget's root to bind.
 */
package com.cigna.bodyandmind.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of widget_sleep_date_time. The start/end input names are the fields the row icons
 * open, in icon order: sleep date, wake date, sleep time, wake time.
 */
public final class WidgetSleepDateTimeBinding {
  @NonNull public final View root;
  @NonNull public final ImageView iconDateSleep;
  @NonNull public final ImageView iconDateWake;
  @NonNull public final ImageView iconTimeSleep;
  @NonNull public final ImageView iconTimeWake;
  @NonNull public final EditText widgetInputDateSleep;
  @NonNull public final EditText widgetInputDateWake;
  @NonNull public final EditText widgetInputTimeSleep;
  @NonNull public final EditText widgetInputTimeWake;
  @NonNull public final EditText startDateInput;
  @NonNull public final EditText startTimeInput;
  @NonNull public final EditText endDateInput;
  @NonNull public final EditText endTimeInput;

  private WidgetSleepDateTimeBinding(@NonNull View root) {
    this.root = root;
    iconDateSleep = need(root, R.id.iconDateSleep);
    iconDateWake = need(root, R.id.iconDateWake);
    iconTimeSleep = need(root, R.id.iconTimeSleep);
    iconTimeWake = need(root, R.id.iconTimeWake);
    widgetInputDateSleep = need(root, R.id.widgetInputDateSleep);
    widgetInputDateWake = need(root, R.id.widgetInputDateWake);
    widgetInputTimeSleep = need(root, R.id.widgetInputTimeSleep);
    widgetInputTimeWake = need(root, R.id.widgetInputTimeWake);
    // These four are aliases of views already found, assigned only after every lookup has
    // succeeded.
    startDateInput = widgetInputDateSleep;
    startTimeInput = widgetInputDateWake;
    endDateInput = widgetInputTimeSleep;
    endTimeInput = widgetInputTimeWake;
  }

  @NonNull
  public static WidgetSleepDateTimeBinding bind(@NonNull View rootView) {
    return new WidgetSleepDateTimeBinding(rootView);
  }

  /**
   * The view type comes from the field being assigned and the cast is unchecked, so a view found
   * under the id but of another type fails with ClassCastException at that assignment.
   */
  private static <T extends View> T need(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
