/*
 * Binds a layout made of a title, a description and two buttons. Each child is looked up under its
 * id, and binding fails at once when one is absent. The constructor only stores the views; bind is
 * the way to get them from an inflated root.
 */
package app.viewstate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

public final class ChallengeHeaderBinding {
  public final View root;

  public TextView titleView;

  public TextView descriptionView;

  public Button closeButton;

  public Button moreButton;

  public ChallengeHeaderBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull TextView descriptionView, @NonNull Button closeButton, @NonNull Button moreButton) {
    this.root = rootView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.closeButton = closeButton;
    this.moreButton = moreButton;
  }

  /**
   * The quiz answer screen. The exception names the first missing view.
   */
  public static ChallengeHeaderBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a failed lookup it still names the view that
    // was missing.
    int id = R.id.titleView;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView != null) {
      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView != null) {
        id = R.id.closeButton;
        Button closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
          id = R.id.moreButton;
          Button moreButton = ViewBindings.findChildViewById(rootView, id);
          if (moreButton != null) {
            return new ChallengeHeaderBinding(rootView, titleView, descriptionView, closeButton, moreButton);
          }
        }
      }
    }
    // Reached only when a lookup returned null. For example, a root that lacks closeButton stops
    // there, and the message names closeButton's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
