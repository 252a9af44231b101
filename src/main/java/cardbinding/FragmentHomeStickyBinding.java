/*
 * Pairs a root view with a StickyCard, both handed in; the type parameter T keeps the root's exact
 * view type for callers.
 */
package cardbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorriro.ui.custom.StickyCard;

public final class FragmentHomeStickyBinding<T extends View> {
  public final T root;

  public final StickyCard stickyContainer;

  public FragmentHomeStickyBinding(@NonNull T rootView, @NonNull StickyCard stickyContainer) {
    this.root = rootView;
    this.stickyContainer = stickyContainer;
  }
}
