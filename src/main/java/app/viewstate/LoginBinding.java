/*
 * Inflates and binds the account login screen, requiring every listed view to exist. inflate
 * creates the tree and delegates to bind, which looks up each id through require and passes the
 * results straight into the private constructor. Two containers are wrapped by
 * ConstraintTextBinding factory methods, and the progress bar is wrapped in a
 * ChallengeParticipantsBinding. Any missing id stops binding with a NullPointerException that
 * names the resource.
 */
package app.viewstate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;
import com.google.android.material.textfield.TextInputLayout;

import layouts.ChallengeParticipantsBinding;

/**
 * View binding of fragment_account_login.
 */
public final class LoginBinding {
  @NonNull
  public final View root;
  @NonNull
  public final AutoCompleteTextView accountIdentifierEdit;
  @NonNull
  public final TextInputLayout accountIdentifierInput;
  @NonNull
  public final EditText passwordEdit;
  @NonNull
  public final TextInputLayout passwordInput;
  @NonNull
  public final Button btnMain;
  @NonNull
  public final TextView changePageText;
  @NonNull
  public final TextView forgotPassword;
  @NonNull
  public final TextView helpLoginLink;
  @NonNull
  public final TextView appVersion;
  @NonNull
  public final ConstraintTextBinding facebookContainer;
  @NonNull
  public final ConstraintTextBinding appleContainer;
  @NonNull
  public final ChallengeParticipantsBinding progress;

  private LoginBinding(View root, AutoCompleteTextView accountIdentifierEdit,
      TextInputLayout accountIdentifierInput, EditText passwordEdit, TextInputLayout passwordInput,
      Button btnMain, TextView changePageText, TextView forgotPassword, TextView helpLoginLink,
      TextView appVersion, ConstraintTextBinding facebookContainer,
      ConstraintTextBinding appleContainer, ChallengeParticipantsBinding progress) {
    this.root = root;
    this.accountIdentifierEdit = accountIdentifierEdit;
    this.accountIdentifierInput = accountIdentifierInput;
    this.passwordEdit = passwordEdit;
    this.passwordInput = passwordInput;
    this.btnMain = btnMain;
    this.changePageText = changePageText;
    this.forgotPassword = forgotPassword;
    this.helpLoginLink = helpLoginLink;
    this.appVersion = appVersion;
    this.facebookContainer = facebookContainer;
    this.appleContainer = appleContainer;
    this.progress = progress;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root. With true it would return
    // parent, and bind would then receive parent instead of the login layout.
    View root = inflater.inflate(R.layout.fragment_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shared lookup for bind. T is inferred from where the result is used, so the constructor's
   * parameter types decide the cast, and a view of another class fails with ClassCastException at
   * that point.
   */
  private static <T extends View> T require(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message names the missing view by its full resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // progress is looked up before the constructor's arguments because it is used twice, as both
    // arguments of ChallengeParticipantsBinding. A missing progress bar is therefore reported
    // before any other id. After that, Java evaluates the arguments left to right, and the first
    // missing one in that order is the one named.
    ProgressBar progress = require(rootView, R.id.progress);
    return new LoginBinding(rootView,
        require(rootView, R.id.account_identifier_edit),
        require(rootView, R.id.account_identifier_input),
        require(rootView, R.id.password_edit),
        require(rootView, R.id.password_input),
        require(rootView, R.id.btn_main),
        require(rootView, R.id.changePageText),
        require(rootView, R.id.forgot_password),
        require(rootView, R.id.help_login_link),
        require(rootView, R.id.appVersion),
        ConstraintTextBinding.bindFacebookText(require(rootView, R.id.facebook_container)),
        ConstraintTextBinding.bindAppleText(require(rootView, R.id.apple_container)),
        new ChallengeParticipantsBinding(progress, progress));
  }
}
