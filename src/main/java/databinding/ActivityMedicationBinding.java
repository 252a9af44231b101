/*
 * Inflates activity_medication without a parent and holds its root and save_button. inflate looks
 * the button up once and throws with its resource name if the layout lacks it, so callers can use
 * saveButton without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of activity_medication.
 */
public final class ActivityMedicationBinding {
  @NonNull
  public final View root;

  @NonNull
  public final Button saveButton;

  private ActivityMedicationBinding(@NonNull View root, @NonNull Button saveButton) {
    this.root = root;
    this.saveButton = saveButton;
  }

  @NonNull
  public static ActivityMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller must attach root itself, for example with
    // setContentView.
    View root = inflater.inflate(R.layout.activity_medication, null, false);
    Button saveButton = ViewBindings.findChildViewById(root, R.id.save_button);
    if (saveButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.save_button)));
    }
    return new ActivityMedicationBinding(root, saveButton);
  }
}
