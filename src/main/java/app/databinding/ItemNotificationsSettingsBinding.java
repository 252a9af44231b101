/*
 * Binds an inflated notification-setting row to typed fields for its title, description and
 * SwitchCompat toggle. bind checks the ids in the order title, description, toggle. The first one
 * missing is the one named in the thrown NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of item_notifications_settings.
 */
public final class ItemNotificationsSettingsBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final SwitchCompat toggle;

  private ItemNotificationsSettingsBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView description, @NonNull SwitchCompat toggle) {
    this.root = root;
    this.title = title;
    this.description = description;
    this.toggle = toggle;
  }

  @NonNull
  public static ItemNotificationsSettingsBinding bind(@NonNull View rootView) {
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) throw missing(rootView, id);
    // id is reassigned before each lookup, so missing reports the view that was just searched for.
    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) throw missing(rootView, id);
    id = R.id.toggle;
    SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
    if (toggle == null) throw missing(rootView, id);
    // Reached only when all three views were found, so every field is non-null.
    return new ItemNotificationsSettingsBinding(rootView, title, description, toggle);
  }

  /**
   * Returns rather than throws, and the message carries the id's resource name instead of its
   * number.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
