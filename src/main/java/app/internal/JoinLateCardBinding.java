/*
 * Wraps an already inflated root view together with its settingsList child. The child is found
 * once by id in bind(), so callers use a field instead of searching the tree.
 */
package app.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_notifications_settings.
 */
public final class JoinLateCardBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RecyclerView settingsList;

  private JoinLateCardBinding(@NonNull View root, @NonNull RecyclerView settingsList) {
    this.root = root;
    this.settingsList = settingsList;
  }

  @NonNull
  public static JoinLateCardBinding bind(@NonNull View rootView) {
    RecyclerView settingsList = ViewBindings.findChildViewById(rootView, R.id.settingsList);
    // Fails at bind time and names the missing id's resource, rather than handing out a binding
    // with a null list.
    if (settingsList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.settingsList)));
    }
    return new JoinLateCardBinding(rootView, settingsList);
  }
}
