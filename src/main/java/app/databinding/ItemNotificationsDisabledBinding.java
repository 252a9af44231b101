/*
 * Binds an already inflated notifications-disabled row. bind finds goToNotificationsButton under
 * the given root and keeps both. It throws a NullPointerException naming the id when the button is
 * absent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of item_notifications_disabled.
 */
public final class ItemNotificationsDisabledBinding {
  @NonNull
  public final View root;

  @NonNull
  public final Button goToNotificationsButton;

  private ItemNotificationsDisabledBinding(@NonNull View root, @NonNull Button goToNotificationsButton) {
    this.root = root;
    this.goToNotificationsButton = goToNotificationsButton;
  }

  @NonNull
  public static ItemNotificationsDisabledBinding bind(@NonNull View rootView) {
    // Kept in a local so the same value feeds both the lookup and the error message.
    int id = R.id.goToNotificationsButton;
    Button goToNotificationsButton = ViewBindings.findChildViewById(rootView, id);
    // ViewBindings.findChildViewById searches below rootView, not rootView itself.
    if (goToNotificationsButton == null) throw missing(rootView, id);
    return new ItemNotificationsDisabledBinding(rootView, goToNotificationsButton);
  }

  /**
   * Only returns the exception for bind to throw. The message names the id by its resource name,
   * such as the package followed by ":id/goToNotificationsButton".
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
