/*
 * Holds typed references to the views of one progress-history row: a LinearLayout root with two
 * images and two texts. inflate builds the row from its layout resource and hands the root to
 * bind. bind finds each child by id in a fixed order and throws on the first one absent, so a
 * binding is never built with a null view. Callers either inflate a new row or bind an existing
 * view, then read the public fields.
 */
package com.cigna.bodyandmind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of item_progress_history.
 */
public final class ItemProgressHistoryBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView trackerIcon;

  @NonNull
  public final TextView valueText;

  private ItemProgressHistoryBinding(@NonNull LinearLayout root, @NonNull ImageView actionButton,
      @NonNull TextView subtitle, @NonNull ImageView trackerIcon, @NonNull TextView valueText) {
    this.root = root;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.trackerIcon = trackerIcon;
    this.valueText = valueText;
  }

  @NonNull
  public static ItemProgressHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the parent still supplies layout params
    // while attaching is left to the flag below. A true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_progress_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressHistoryBinding bind(@NonNull View rootView) {
    int id = R.id.actionButton;
    ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) throw missing(rootView, id);
    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) throw missing(rootView, id);
    id = R.id.trackerIcon;
    ImageView trackerIcon = ViewBindings.findChildViewById(rootView, id);
    if (trackerIcon == null) throw missing(rootView, id);
    id = R.id.valueText;
    TextView valueText = ViewBindings.findChildViewById(rootView, id);
    if (valueText == null) throw missing(rootView, id);
    return new ItemProgressHistoryBinding((LinearLayout) rootView, actionButton, subtitle, trackerIcon, valueText);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
