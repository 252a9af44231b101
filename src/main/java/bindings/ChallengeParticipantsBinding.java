/*
 * Pairs a RelativeLayout root with its WebView, both handed in by the caller; nothing is looked
 * up, inflated or checked here.
 */
package bindings;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * View binding of activity_webview.
 */
public final class ChallengeParticipantsBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final WebView webView;

  public ChallengeParticipantsBinding(@NonNull RelativeLayout root, @NonNull WebView webView) {
    this.root = root;
    this.webView = webView;
  }
}
