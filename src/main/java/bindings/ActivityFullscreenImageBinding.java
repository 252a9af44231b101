/*
 * Holds a root view and a PhotoView image, both handed in; since the root is itself a PhotoView,
 * the two may be one and the same view.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityFullscreenImageBinding {
  public final View root;

  public final PhotoView image;

  public ActivityFullscreenImageBinding(@NonNull PhotoView rootView, @NonNull PhotoView image) {
    this.root = rootView;
    this.image = image;
  }
}
