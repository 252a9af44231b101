/*
 * Builds a non-cancelable dialog for one habit, found from the "actionPlanId" and "habitId"
 * arguments, with one checkbox for each day that can be backfilled. Days already recorded are
 * prefilled and locked. Each checkbox gets a BackfillCheckBoxListener that tags it with its date
 * while it is ticked. Save is handled by DialogClickListener, and listener must be non-null before
 * the dialog is created.
 */
package app.actionplan.progress;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.base.AnalyticsFragment;
import app.post2.DialogClickListener;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.rest.model.lanmetix.Habit;

import java.util.ArrayList;
import java.util.List;

import app.viewstate.FragmentDialogBackfillHabitBinding;
import app.onboarding.medication.ScreenLabelBuilder;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import dates.CalendarFactory;

/**
 * This dialog lets users backfill a habit on days they missed.
 */
public class BackfillHabitDialog extends AnalyticsFragment {
  public static final String TAG = BackfillHabitDialog.class.getName();

  public FragmentDialogBackfillHabitBinding binding;
  public ActionPlan actionPlan;
  public Habit habit;
  /**
   * Days the habit is already recorded on; these checkboxes are prefilled and disabled.
   */
  public List<LocalDate> checkedDates;
  /**
   * Days offered for backfilling, in display order.
   */
  public List<LocalDate> backfillDays;
  /**
   * Holds one checkbox per entry of backfillDays, in the same order, so index i refers to the same
   * day in both lists.
   */
  public List<CheckBox> dayCheckBoxes;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (listener == null) {
      throw new IllegalStateException("You must call setListener() first.");
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    FragmentDialogBackfillHabitBinding binding =  FragmentDialogBackfillHabitBinding.inflate(LayoutInflater.from(requireContext()));

    this.binding = binding;

    // Assumes arguments were set and that the plan and habit exist, since habit.getName() is
    // called without a null check.
    String actionPlanId = getArguments().getString("actionPlanId");
    actionPlan = modelManager.lanmeTix.getActionPlan(actionPlanId);

    int habitId = getArguments().getInt("habitId");
    habit = LanmeTixInfo.getHabitById(actionPlan, habitId);
    backfillDays = LanmeTixInfo.getBackfillHabitDays(actionPlan, habit);
    checkedDates = LanmeTixInfo.getHabitCheckedDates(actionPlan, habit);

    binding.backfillHabitName.setText(habit.getName());

    dayCheckBoxes = new ArrayList<>();
    for (LocalDate date : backfillDays) {
      CheckBox checkBox = (CheckBox) LayoutInflater.from(requireContext()).inflate(R.layout.item_backfill_day, binding.backfillListContainer, false);

      // Yesterday is shown as the localized word and every other day as a medium-style localized
      // date.
      if (CalendarFactory.isYesterday(CalendarFactory.startOfDay(date))) {
        checkBox.setText(R.string.yesterday);
      }
      else {
        checkBox.setText(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date));
      }

      // Days that are already checked are shown struck through and cannot be changed.
      for (LocalDate checkedDate : checkedDates) {
        // Dates are compared by day difference, so one match is enough to lock the box and end the
        // search.
        if (CalendarFactory.daysBetween(date, checkedDate) == 0) {
          checkBox.setChecked(true);
          checkBox.setEnabled(false);
          checkBox.setPaintFlags(checkBox.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          checkBox.setTextColor(getResources().getColor(R.color.grey_disabled));
          break;
        }
      }
      // The listener is attached after setChecked(true), so prefilled days raise no analytics
      // event.
      checkBox.setOnCheckedChangeListener(new BackfillCheckBoxListener(this, checkBox, date));
      dayCheckBoxes.add(checkBox);

      // Checkboxes are inflated without attaching and added here, which keeps the container in
      // backfillDays order.
      binding.backfillListContainer.addView(checkBox);
    }

    builder.setView(binding.getRoot());
    // Taps outside and the back key cannot close the dialog, so only Cancel or Save end it.
    builder.setCancelable(false);
    builder.setTitle(R.string.habit_missed_day);
    // A null listener means Cancel simply dismisses the dialog without further work.
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.save, new DialogClickListener(this));

    return builder.create();
  }

  /**
   * The label is the dialog name followed by the plan id and the habit id, both read from the
   * arguments.
   */
  @Override public String getPageLabel() {
    ScreenLabelBuilder labelBuilder = new ScreenLabelBuilder();
    labelBuilder.name = "DapBackfillHabitDialog";
    labelBuilder.arguments = getArguments();
    labelBuilder.append(labelBuilder.getString("actionPlanId"));
    labelBuilder.append(String.valueOf(labelBuilder.getInt("habitId")));
    return labelBuilder.build();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The binding is released so the destroyed view is no longer referenced.
    binding = null;
  }

  public BackfillDialogListener listener;

  public interface BackfillDialogListener {

  }
}
