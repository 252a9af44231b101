/*
 * Binds an inflated notification-settings header to its title text and top divider. bind looks up
 * headerTitle and then dividerTop, and throws a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of item_notifications_settings_header.
 */
public final class ItemNotificationsSettingsHeaderBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View dividerTop;

  private ItemNotificationsSettingsHeaderBinding(@NonNull View root, @NonNull TextView headerTitle, @NonNull View dividerTop) {
    this.root = root;
    this.headerTitle = headerTitle;
    this.dividerTop = dividerTop;
  }

  @NonNull
  public static ItemNotificationsSettingsHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.headerTitle;
    TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
    if (headerTitle == null) throw missing(rootView, id);
    id = R.id.dividerTop;
    // Typed as a plain View, so a view of any class under dividerTop passes.
    View dividerTop = ViewBindings.findChildViewById(rootView, id);
    if (dividerTop == null) throw missing(rootView, id);
    return new ItemNotificationsSettingsHeaderBinding(rootView, headerTitle, dividerTop);
  }

  /**
   * Makes the exception but does not throw it. The message gives the id's resource name, such as
   * the package followed by ":id/headerTitle".
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
