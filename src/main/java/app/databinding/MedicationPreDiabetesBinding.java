/*
 * Inflates the prediabetes medication layout and keeps its root and the hba1cText TextView.
 * inflate attaches the root to parent only when attachToParent is true.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_medication_prediabetes.
 */
public final class MedicationPreDiabetesBinding {
  @NonNull public final View root;
  @NonNull public final TextView hba1cText;

  private MedicationPreDiabetesBinding(@NonNull View root) {
    this.root = root;
    // Looked up once at construction, so later reads of the field need no search.
    this.hba1cText = root.findViewById(R.id.hba1cText);
  }

  @NonNull
  public static MedicationPreDiabetesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_medication_prediabetes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MedicationPreDiabetesBinding(root);
  }
}
