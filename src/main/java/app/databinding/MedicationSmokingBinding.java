/*
 * Inflates the smoking medication layout and keeps its root plus three child views found by id, so
 * callers reach the seek bar, date field and its layout without their own lookups. inflate never
 * lets the inflater attach, adds the root to the parent itself only when asked, and the
 * constructor then resolves each view once from that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.views.BubbleSeekBar;

/**
 * View binding of fragment_medication_smoking.
 */
public final class MedicationSmokingBinding {
  @NonNull public final View root;
  @NonNull public final BubbleSeekBar cigerettesSeekBar;
  @NonNull public final TextInputLayout stopSmokingDate;
  @NonNull public final EditText etSmokingDate;

  private MedicationSmokingBinding(@NonNull View root) {
    this.root = root;
    this.cigerettesSeekBar = root.findViewById(R.id.cigerettesSeekBar);
    this.stopSmokingDate = root.findViewById(R.id.stopSmokingDate);
    this.etSmokingDate = root.findViewById(R.id.etSmokingDate);
  }

  @NonNull
  public static MedicationSmokingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the layout's own root, which the constructor must search, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_medication_smoking, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return new MedicationSmokingBinding(root);
  }
}
