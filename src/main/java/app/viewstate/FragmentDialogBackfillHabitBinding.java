/*
 * Inflates the backfill habit dialog's layout with no parent and picks out its habit-name text and
 * list container by id. Fields come from unchecked findViewById, so a missing id gives a null
 * field. getRoot() hands the detached root to whoever shows the dialog.
 */
package app.viewstate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cigna.bodyandmind.R;

public final class FragmentDialogBackfillHabitBinding {
  private final View root;
  public final TextView backfillHabitName;
  public final LinearLayout backfillListContainer;

  private FragmentDialogBackfillHabitBinding(@NonNull View root) {
    this.root = root;
    this.backfillHabitName = root.findViewById(R.id.backfillHabitName);
    this.backfillListContainer = root.findViewById(R.id.backfillListContainer);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  public static FragmentDialogBackfillHabitBinding inflate(@NonNull LayoutInflater inflater) {
    return new FragmentDialogBackfillHabitBinding(
        inflater.inflate(R.layout.fragment_dialog_backfill_habit, null, false));
  }
}
