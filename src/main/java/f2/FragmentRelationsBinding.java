/*
 * Holds the four views of one feature flag row: the root layout, its title and description, and
 * the switch. There is no inflate or bind here, so whoever creates the binding finds the views and
 * passes them to the public constructor.
 */
package f2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of item_feature_flag.
 */
public final class FragmentRelationsBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  public FragmentRelationsBinding(@NonNull ConstraintLayout root, @NonNull TextView description,
      @NonNull TextView title, @NonNull SwitchCompat toggle) {
    this.root = root;
    this.description = description;
    this.title = title;
    this.toggle = toggle;
  }
}
