/*
 * Binds an already-inflated retry container by finding its retry button under the given view. If
 * the button is absent, it fails with a NullPointerException naming btnRetry's resource.
 */
package app.viewstate;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * Binds an included retry_container layout: a retry button under a message.
 */
public final class RetryContainerBinding {
  public final View root;

  public final Button btnRetry;

  private RetryContainerBinding(@NonNull View root, @NonNull Button btnRetry) {
    this.root = root;
    this.btnRetry = btnRetry;
  }

  @NonNull
  public static RetryContainerBinding bind(@NonNull View view) {
    Button btnRetry = ViewBindings.findChildViewById(view, R.id.btnRetry);
    if (btnRetry == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnRetry));
    }
    // Keeps the given view as root; no other children are bound.
    return new RetryContainerBinding(view, btnRetry);
  }
}
