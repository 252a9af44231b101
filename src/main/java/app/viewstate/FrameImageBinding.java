/*
 * Holds a FrameLayout root, the ImageView given as the third constructor argument, and the variant
 * number passed in.
 */
package app.viewstate;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class FrameImageBinding {
  public final FrameLayout frame;

  public final ImageView image;

  public final int variant;

  public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView image, int variant) {
    this.variant = variant;
    if (variant != 1) {
      frame = rootView;
      this.image = image;
    } else {
      frame = rootView;
      this.image = image;
    }
  }
}
