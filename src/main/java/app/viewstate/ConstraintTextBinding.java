/*
 * Binds a ConstraintLayout root and one of its TextViews for a sign-up button, with one factory
 * for the Apple text view and one for the Facebook text view. Both factories treat the root itself
 * as the layout and throw NullPointerException naming the missing id when the text view is absent.
 */
package app.viewstate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

public final class ConstraintTextBinding {
  public final ConstraintLayout layout;

  public final TextView text;

  /**
   * Fields take buttonSignupApple and buttonSignupAppleText for any variant; the factories pass
   * the root as both layout arguments.
   */
  public ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout buttonSignupApple, @NonNull TextView buttonSignupAppleText, int variant) {
    if (variant != 1) {
      layout = buttonSignupApple;
      text = buttonSignupAppleText;
    } else {
      layout = buttonSignupApple;
      text = buttonSignupAppleText;
    }
  }

  public static ConstraintTextBinding bindAppleText(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    TextView text = ViewBindings.findChildViewById(rootView, R.id.btn_signup_apple_text);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_signup_apple_text)));
    }
    return new ConstraintTextBinding(layout, layout, text, 0);
  }

  public static ConstraintTextBinding bindFacebookText(@NonNull View rootView) {
    ConstraintLayout layout = (ConstraintLayout) rootView;
    TextView text = ViewBindings.findChildViewById(rootView, R.id.btn_signup_facebook_text);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_signup_facebook_text)));
    }
    return new ConstraintTextBinding(layout, layout, text, 1);
  }

}
