/*
 * Holds two ProgressBar references exactly as the constructor receives them; it neither inflates
 * nor looks up views.
 */
package layouts;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * View binding of the forms' progress indicator.
 */
public final class ChallengeParticipantsBinding {
  @NonNull
  public final ProgressBar root;

  @NonNull
  public final ProgressBar progress;

  public ChallengeParticipantsBinding(@NonNull ProgressBar root, @NonNull ProgressBar progress) {
    this.root = root;
    this.progress = progress;
  }
}
