/*
 * Binds an inflated email-notifications row to its EmailsSwitcherButton. bind looks the button up
 * under the given root and returns a binding that holds both. It throws a NullPointerException
 * with the id's resource name when the button is missing.
 */
package app.databinding;

import android.view.View;
import com.lorriro.ui.settings.notifications.EmailsSwitcherButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of item_notifications_emails_button.
 */
public final class ItemNotificationsEmailsButtonBinding {
  @NonNull
  public final View root;

  @NonNull
  public final EmailsSwitcherButton emailsSwitcherButton;

  private ItemNotificationsEmailsButtonBinding(@NonNull View root, @NonNull EmailsSwitcherButton emailsSwitcherButton) {
    this.root = root;
    this.emailsSwitcherButton = emailsSwitcherButton;
  }

  @NonNull
  public static ItemNotificationsEmailsButtonBinding bind(@NonNull View rootView) {
    int id = R.id.emailsSwitcherButton;
    // The generic result is cast to EmailsSwitcherButton on assignment, so a view of another class
    // under this id fails here with ClassCastException.
    EmailsSwitcherButton emailsSwitcherButton = ViewBindings.findChildViewById(rootView, id);
    if (emailsSwitcherButton == null) throw missing(rootView, id);
    return new ItemNotificationsEmailsButtonBinding(rootView, emailsSwitcherButton);
  }

  /**
   * Builds the exception and leaves throwing it to bind.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
