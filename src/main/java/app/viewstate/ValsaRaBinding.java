package app.viewstate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cigna.bodyandmind.R;

/**
 * The headline row of the weekly-target details: its title and the options button.
 */
public final class ValsaRaBinding {
  public final View root;
  public final TextView title;
  public final View optionsButton;

  private ValsaRaBinding(@NonNull View root) {
    this.root = root;
    this.title = root.findViewById(R.id.headlineTitle);
    this.optionsButton = root.findViewById(R.id.optionsButton);
  }

  public static ValsaRaBinding bind(@NonNull View root) {
    return new ValsaRaBinding(root);
  }
}
