/*
 * Binds a label and a custom progress bar found under a given root, and fails with the resource
 * name of the first of them that is missing.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;
import com.lorriro.feature.home.pelterio.PelteRioProgressBarView;

public final class LayoutDailyProgressBinding {
  public final View root;

  public final TextView label;

  public final PelteRioProgressBarView progress;

  private LayoutDailyProgressBinding(@NonNull View root, @NonNull TextView label,
      @NonNull PelteRioProgressBarView progress) {
    this.root = root;
    this.label = label;
    this.progress = progress;
  }

  /**
   * id always holds the lookup in progress, so the error names the right view. For example, if
   * label is found but progress is not, id is R.id.progress and the message ends with that id's
   * resource name.
   */
  public static LayoutDailyProgressBinding bind(@NonNull View rootView) {
    int id = R.id.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label != null) {
      id = R.id.progress;
      PelteRioProgressBarView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress != null) {
        return new LayoutDailyProgressBinding(rootView, label, progress);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
