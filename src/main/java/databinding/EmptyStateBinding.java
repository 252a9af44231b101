/*
 * Plain holder of six views of a login-options screen. The caller finds each view and passes it
 * in; the class only keeps the references, with no lookup or null check of its own, and the fields
 * never change after construction.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * View binding of fragment_sso_removal_login_options (the fragment looks the views up itself).
 */
public final class EmptyStateBinding {
  @NonNull public final FrameLayout root;
  @NonNull public final LinearLayout loadingIndicator;
  @NonNull public final TextView needHelp;
  @NonNull public final Button setupEmailLogin;
  @NonNull public final Button setupFacebookLogin;
  @NonNull public final Toolbar toolbar;

  /**
   * Argument order matters: the two Buttons share a type, so swapping setupEmailLogin and
   * setupFacebookLogin still compiles but wires each field to the other button.
   */
  public EmptyStateBinding(@NonNull FrameLayout root, @NonNull LinearLayout loadingIndicator,
      @NonNull TextView needHelp, @NonNull Button setupEmailLogin,
      @NonNull Button setupFacebookLogin, @NonNull Toolbar toolbar) {
    this.root = root;
    this.loadingIndicator = loadingIndicator;
    this.needHelp = needHelp;
    this.setupEmailLogin = setupEmailLogin;
    this.setupFacebookLogin = setupFacebookLogin;
    this.toolbar = toolbar;
  }
}
