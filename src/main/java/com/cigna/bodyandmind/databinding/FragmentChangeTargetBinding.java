/*
 * Inflates fragment_change_target and holds five views looked up by id under its LinearLayout
 * root. inflate builds the tree, attaches it if asked, and passes the root to the private
 * constructor. The constructor calls need for each view in order, so the first missing id throws.
 */
package com.cigna.bodyandmind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_change_target.
 */
public final class FragmentChangeTargetBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final ImageView backButton;
  @NonNull public final EditText targetValueText;
  @NonNull public final Button saveButton;
  @NonNull public final TextView faqLink;
  @NonNull public final ProgressBar progressBar;

  private FragmentChangeTargetBinding(@NonNull LinearLayout root) {
    this.root = root;
    backButton = need(root, R.id.backButton);
    targetValueText = need(root, R.id.targetValueText);
    saveButton = need(root, R.id.saveButton);
    faqLink = need(root, R.id.faqLink);
    progressBar = need(root, R.id.progressBar);
  }

  @NonNull
  public static FragmentChangeTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which the
    // LinearLayout cast needs; attaching follows by hand, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_change_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentChangeTargetBinding((LinearLayout) root);
  }

  /**
   * T is inferred from the field that is assigned; a view of another type at that id fails with
   * ClassCastException at that assignment.
   */
  private static <T extends View> T need(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
