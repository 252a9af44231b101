/*
 * Wraps a ruler segment whose root is itself the ImageView, so bind casts the given view and
 * stores it as both root and segment.
 */
package app.viewstate;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Binds the item_ruler_element layout: one segment of the ruler.
 */
public final class ItemRulerElementBinding {
  public final ImageView root;

  public final ImageView segment;

  private ItemRulerElementBinding(@NonNull ImageView root, @NonNull ImageView segment) {
    this.root = root;
    this.segment = segment;
  }

  @NonNull
  public static ItemRulerElementBinding bind(@NonNull View view) {
    // A view that is not an ImageView throws ClassCastException here.
    ImageView segment = (ImageView) view;
    return new ItemRulerElementBinding(segment, segment);
  }
}
