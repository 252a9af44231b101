/*
 * Inflates the stress medication layout and keeps its root with the stress seek bar found once by
 * id. inflate inflates detached, adds the root to the parent only when attachToParent is true,
 * then builds the binding from that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.views.BubbleSeekBar;

/**
 * View binding of fragment_medication_stress.
 */
public final class MedicationStressBinding {
  @NonNull public final View root;
  @NonNull public final BubbleSeekBar stressSeekBar;

  private MedicationStressBinding(@NonNull View root) {
    this.root = root;
    this.stressSeekBar = root.findViewById(R.id.stressSeekBar);
  }

  @NonNull
  public static MedicationStressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so the seek bar lookup searches the
    // right tree.
    View root = inflater.inflate(R.layout.fragment_medication_stress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MedicationStressBinding(root);
  }
}
