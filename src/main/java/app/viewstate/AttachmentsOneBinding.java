package app.viewstate;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One picture in a ConstraintLayout: kind 1 is the one-picture block of a post (thumbnail1),
 * kind 0 the full-screen image preview (imagePreview).
 */
public final class AttachmentsOneBinding {
  public final ConstraintLayout root;

  public final ImageView thumbnail1;

  public final ImageView imagePreview;

  public final int kind;

  public AttachmentsOneBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, int kind) {
    this.root = root;
    this.thumbnail1 = image;
    this.imagePreview = image;
    this.kind = kind;
  }

  @NonNull
  public View getRootLayout() {
    return root;
  }
}
