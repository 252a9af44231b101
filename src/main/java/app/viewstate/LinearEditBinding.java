package app.viewstate;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearEditBinding {
  public final EditText input;

  public final LinearLayout container;

  public final int variant;

  /**
   * Both branches assign the same views, so variant is recorded but never changes which views are
   * kept.
   */
  public LinearEditBinding(@NonNull LinearLayout tagsContainer, @NonNull EditText tagEdit, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.container = tagsContainer;
      this.input = tagEdit;
    } else {
      this.container = tagsContainer;
      this.input = tagEdit;
    }
  }
}
