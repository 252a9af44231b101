/*
 * Holds the root and the seven child views of the eligibility check screen. inflate builds the
 * layout and passes its root to bind, which looks up each child by id and calls the private
 * constructor only once all seven are found. A missing child ends in a NullPointerException naming
 * that view's resource, so a returned binding has no null field.
 */
package eligibilitybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of fragment_eligibility_check.
 */
public final class FragmentEligibilityCheckBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView eligibilityCheckTitle;

  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  private FragmentEligibilityCheckBinding(@NonNull View root, @NonNull ImageView appLogo,
      @NonNull TextView eligibilityCheckTitle, @NonNull TextInputLayout email,
      @NonNull Button buttonContinue, @NonNull Button buttonLogin, @NonNull Button registerButton,
      @NonNull ProgressBar loadingIndicator) {
    this.root = root;
    this.appLogo = appLogo;
    this.eligibilityCheckTitle = eligibilityCheckTitle;
    this.email = email;
    this.buttonContinue = buttonContinue;
    this.buttonLogin = buttonLogin;
    this.registerButton = registerButton;
    this.loadingIndicator = loadingIndicator;
  }

  /**
   * With attachToParent true a parent is needed; otherwise parent only lets the inflater build
   * layout parameters for the root.
   */
  @NonNull
  public static FragmentEligibilityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, so it can
    // be added by hand and still be the view bind searches.
    View root = inflater.inflate(R.layout.fragment_eligibility_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEligibilityCheckBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when one fails it still holds that view's id; the nested
    // ifs stop at the first missing view.
    int id = R.id.appLogo;
    ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
    if (appLogo != null) {
      id = R.id.eligibilityCheckTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.email;
        TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
        if (email != null) {
          id = R.id.buttonContinue;
          Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
          if (buttonContinue != null) {
            id = R.id.buttonLogin;
            Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin != null) {
              id = R.id.registerButton;
              Button registerButton = ViewBindings.findChildViewById(rootView, id);
              if (registerButton != null) {
                id = R.id.loadingIndicator;
                ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                if (loadingIndicator != null) {
                  return new FragmentEligibilityCheckBinding(rootView, appLogo, title, email,
                      buttonContinue, buttonLogin, registerButton, loadingIndicator);
                }
              }
            }
          }
        }
      }
    }
    // For example, if appLogo and eligibilityCheckTitle are found but email is not, id holds
    // R.id.email and the message ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
