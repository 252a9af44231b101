/*
 * Inflates or binds a LinearLayout container holding the tag EditText and keeps both; getRoot
 * returns the container.
 */
package app.viewstate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

public final class LinearEditBinding {
  public final EditText input;

  public final LinearLayout container;

  public final int variant;

  public LinearEditBinding(@NonNull LinearLayout tagsContainer, @NonNull EditText tagEdit, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.container = tagsContainer;
      this.input = tagEdit;
    } else {
      this.container = tagsContainer;
      this.input = tagEdit;
    }
  }

  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static LinearEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; the view is
    // added only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.linear_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearEditBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout with a tag_edit child, otherwise a ClassCastException or a
    // NullPointerException naming the resource is thrown.
    EditText tagEdit = ViewBindings.findChildViewById(rootView, R.id.tag_edit);
    if (tagEdit == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tag_edit)));
    }
    return new LinearEditBinding((LinearLayout) rootView, tagEdit, 0);
  }
}
