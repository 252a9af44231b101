/*
 * Holds typed references to the views of one tracker row, whose root is a LinearLayout. inflate
 * builds the row and passes its root to bind. bind looks up six child views by id, stops at the
 * first one absent with a NullPointerException naming that id, and only then builds the binding,
 * so every field is non-null. trackerAction is not looked up: the constructor sets it to the root
 * layout, so it and root are the same object.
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
 * View binding of view_tracker_item.
 */
public final class ViewTrackerItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout trackerAction;

  @NonNull
  public final TextView trackerItemAction;

  @NonNull
  public final ImageView trackerItemConnectBtn;

  @NonNull
  public final ImageView trackerItemIcon;

  @NonNull
  public final TextView trackerItemTitle;

  @NonNull
  public final LinearLayout trackerItemTitleContainer;

  @NonNull
  public final TextView trackerSyncTime;

  private ViewTrackerItemBinding(@NonNull LinearLayout root, @NonNull TextView trackerItemAction,
      @NonNull ImageView trackerItemConnectBtn, @NonNull ImageView trackerItemIcon,
      @NonNull TextView trackerItemTitle, @NonNull LinearLayout trackerItemTitleContainer,
      @NonNull TextView trackerSyncTime) {
    this.root = root;
    this.trackerAction = root;
    this.trackerItemAction = trackerItemAction;
    this.trackerItemConnectBtn = trackerItemConnectBtn;
    this.trackerItemIcon = trackerItemIcon;
    this.trackerItemTitle = trackerItemTitle;
    this.trackerItemTitleContainer = trackerItemTitleContainer;
    this.trackerSyncTime = trackerSyncTime;
  }

  @NonNull
  public static ViewTrackerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the parent still supplies layout
    // params from the XML while attaching is left to the flag below. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.view_tracker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate, but rootView must be a LinearLayout. The cast at
   * the end throws ClassCastException otherwise, and only after all six lookups have succeeded.
   */
  @NonNull
  public static ViewTrackerItemBinding bind(@NonNull View rootView) {
    int id = R.id.trackerItemAction;
    TextView trackerItemAction = ViewBindings.findChildViewById(rootView, id);
    if (trackerItemAction == null) throw missing(rootView, id);
    id = R.id.trackerItemConnectBtn;
    ImageView trackerItemConnectBtn = ViewBindings.findChildViewById(rootView, id);
    if (trackerItemConnectBtn == null) throw missing(rootView, id);
    id = R.id.trackerItemIcon;
    ImageView trackerItemIcon = ViewBindings.findChildViewById(rootView, id);
    if (trackerItemIcon == null) throw missing(rootView, id);
    id = R.id.trackerItemTitle;
    TextView trackerItemTitle = ViewBindings.findChildViewById(rootView, id);
    if (trackerItemTitle == null) throw missing(rootView, id);
    id = R.id.trackerItemTitleContainer;
    LinearLayout trackerItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
    if (trackerItemTitleContainer == null) throw missing(rootView, id);
    id = R.id.trackerSyncTime;
    TextView trackerSyncTime = ViewBindings.findChildViewById(rootView, id);
    if (trackerSyncTime == null) throw missing(rootView, id);
    return new ViewTrackerItemBinding((LinearLayout) rootView, trackerItemAction, trackerItemConnectBtn,
        trackerItemIcon, trackerItemTitle, trackerItemTitleContainer, trackerSyncTime);
  }

  /**
   * Builds the error text from the resource name of id in its package:id/name form, so a missing
   * trackerSyncTime is reported by that entry name; the caller throws the result.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
