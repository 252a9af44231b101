/*
 * Tracks one backfill day checkbox and reports each toggle to analytics. A checked box has its
 * date as its tag and an unchecked box has a null tag. The event string joins the label, action
 * plan id and habit id with colons, as in "label:plan:7".
 */
package app.actionplan.progress;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;

import org.threeten.bp.LocalDate;

public final class BackfillCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
  public final BackfillHabitDialog owner;
  public final CheckBox checkBox;
  public final LocalDate date;

  public BackfillCheckBoxListener(BackfillHabitDialog owner, CheckBox checkBox, LocalDate date) {
    this.owner = owner;
    this.checkBox = checkBox;
    this.date = date;
  }

  @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    String label;
    if (b) {
      label = EventLabel.BACKFILL_CHECK.toString();
      checkBox.setTag(date);
    } else {
      label = EventLabel.BACKFILL_UNCHECK.toString();
      checkBox.setTag(null);
    }
    // Tracking is skipped until the dialog has loaded both its plan and its habit.
    if (owner.actionPlan != null && owner.habit != null) {
      String event = label + ":" + owner.actionPlan.getId() + ":" + owner.habit.getId();
      owner.trackEvent(EventCategory.DAP, EventAction.CLICK, event);
    }
  }
}
