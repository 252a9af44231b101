/*
 * Holds the nineteen views of the account register layout, each handed in already found; nothing
 * here inflates a layout or looks up a view. Every field is final, so a binding keeps the views it
 * was built with. appleContainer and facebookContainer are ConstraintTextBinding objects and
 * progress is a ChallengeParticipantsBinding. Their inner views are therefore reached through
 * those bindings, not as plain Views.
 */
package viewstate;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import app.viewstate.ConstraintTextBinding;
import layouts.ChallengeParticipantsBinding;

/**
 * View binding of fragment_account_register (MimedorRegisterFragment looks the views up itself).
 */
public final class FragmentAccountRegisterBinding {
  @NonNull public final RelativeLayout root;
  @NonNull public final AutoCompleteTextView accountIdentifierEdit;
  /**
   * TextInputLayout is the Material component that shows a field's floating hint and error text;
   * three such layouts sit beside edit fields with the same name prefix.
   */
  @NonNull public final TextInputLayout accountIdentifierInput;
  @NonNull public final EditText activationCodeEdit;
  @NonNull public final TextView activationCodeHint;
  @NonNull public final TextInputLayout activationCodeInput;
  @NonNull public final TextView appVersion;
  @NonNull public final ConstraintTextBinding appleContainer;
  @NonNull public final Button btnMain;
  @NonNull public final TextView changePageText;
  @NonNull public final ConstraintTextBinding facebookContainer;
  @NonNull public final TextView forgotPassword;
  @NonNull public final TextView helpLoginLink;
  @NonNull public final ImageView introLogo;
  @NonNull public final TextView orText;
  @NonNull public final EditText passwordEdit;
  @NonNull public final TextInputLayout passwordInput;
  @NonNull public final ChallengeParticipantsBinding progress;
  @NonNull public final TextView signUpLink;

  /**
   * Some parameters in a row share a type, such as the TextViews forgotPassword and helpLoginLink.
   * Swapped arguments still compile and leave fields pointing at the wrong views, so the order
   * must follow the field list.
   */
  public FragmentAccountRegisterBinding(@NonNull RelativeLayout root,
      @NonNull AutoCompleteTextView accountIdentifierEdit,
      @NonNull TextInputLayout accountIdentifierInput, @NonNull EditText activationCodeEdit,
      @NonNull TextView activationCodeHint, @NonNull TextInputLayout activationCodeInput,
      @NonNull TextView appVersion, @NonNull ConstraintTextBinding appleContainer,
      @NonNull Button btnMain, @NonNull TextView changePageText,
      @NonNull ConstraintTextBinding facebookContainer, @NonNull TextView forgotPassword,
      @NonNull TextView helpLoginLink, @NonNull ImageView introLogo, @NonNull TextView orText,
      @NonNull EditText passwordEdit, @NonNull TextInputLayout passwordInput,
      @NonNull ChallengeParticipantsBinding progress, @NonNull TextView signUpLink) {
    // The androidx NonNull annotations are not checked at run time, so a null argument is stored
    // as given and only fails when the field is used.
    this.root = root;
    this.accountIdentifierEdit = accountIdentifierEdit;
    this.accountIdentifierInput = accountIdentifierInput;
    this.activationCodeEdit = activationCodeEdit;
    this.activationCodeHint = activationCodeHint;
    this.activationCodeInput = activationCodeInput;
    this.appVersion = appVersion;
    this.appleContainer = appleContainer;
    this.btnMain = btnMain;
    this.changePageText = changePageText;
    this.facebookContainer = facebookContainer;
    this.forgotPassword = forgotPassword;
    this.helpLoginLink = helpLoginLink;
    this.introLogo = introLogo;
    this.orText = orText;
    this.passwordEdit = passwordEdit;
    this.passwordInput = passwordInput;
    this.progress = progress;
    this.signUpLink = signUpLink;
  }
}
