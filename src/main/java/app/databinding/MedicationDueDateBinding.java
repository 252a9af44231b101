/*
 * Inflates the medication due-date layout and keeps its due-date EditText and unknownDueDate
 * TextView. inflate never lets the inflater attach the view, and it adds the root to parent itself
 * when attachToParent is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_medication_due_date.
 */
public final class MedicationDueDateBinding {
  @NonNull public final View root;
  @NonNull public final EditText dueDateText;
  @NonNull public final TextView unknownDueDate;

  private MedicationDueDateBinding(@NonNull View root) {
    this.root = root;
    // Found with root.findViewById, which searches the root and all of its descendants.
    this.dueDateText = root.findViewById(R.id.dueDateText);
    this.unknownDueDate = root.findViewById(R.id.unknownDueDate);
  }

  @NonNull
  public static MedicationDueDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the code below while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_medication_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MedicationDueDateBinding(root);
  }
}
