/*
 * Inflates the diabetes medication form and collects its yes and no radio buttons, medication type
 * text, two medication checkboxes and HbA1c text by id. Lookups use findViewById without checks,
 * so a missing id leaves its field null even though the field is marked @NonNull. inflate keeps
 * the new root unattached during inflation and adds it to parent only when attachToParent is set.
 */
package app.viewstate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_medication_diabetes.
 */
public final class MedicationDiabetesBinding {
  @NonNull public final View root;
  @NonNull public final RadioButton medicationYes;
  @NonNull public final RadioButton medicationNo;
  @NonNull public final TextView medicationType;
  @NonNull public final CheckBox oralMedication;
  @NonNull public final CheckBox insulin;
  @NonNull public final TextView hba1cText;

  private MedicationDiabetesBinding(@NonNull View root) {
    this.root = root;
    this.medicationYes = root.findViewById(R.id.medicationYes);
    this.medicationNo = root.findViewById(R.id.medicationNo);
    this.medicationType = root.findViewById(R.id.medicationType);
    this.oralMedication = root.findViewById(R.id.oralMedication);
    this.insulin = root.findViewById(R.id.insulin);
    this.hba1cText = root.findViewById(R.id.hba1cText);
  }

  @NonNull
  public static MedicationDiabetesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout root rather than parent, and the
    // constructor then searches that root.
    View root = inflater.inflate(R.layout.fragment_medication_diabetes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MedicationDiabetesBinding(root);
  }
}
