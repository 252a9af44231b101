/*
 * Binds an item header layout: bind finds the creation time TextView, a Guideline and the icon
 * ImageView under the root and keeps the text and icon.
 */
package app.viewstate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

public final class ItemHeaderBinding {
  public final TextView creationTime;

  public final ImageView icon;

  public ItemHeaderBinding(View rootView, TextView creationTime, Guideline guideline,
      ImageView icon) {
    this.creationTime = creationTime;
    this.icon = icon;
  }

  /**
   * Lookups run creation time, guideline, icon; id tracks the one in progress, so the exception
   * names the first missing view, for example the guideline when only the creation time is found.
   */
  public static ItemHeaderBinding bind(View rootView) {
    int id;

    id = R.id.creationTimeView;
    TextView creationTime = ViewBindings.findChildViewById(rootView, id);
    if (creationTime != null) {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline != null) {
        id = R.id.iconView;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
          return new ItemHeaderBinding(rootView, creationTime, guideline, icon);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
