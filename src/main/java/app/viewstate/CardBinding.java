/*
 * Holds the CardView root and its provider and title TextViews from a card layout, found by id in
 * bind. bind requires an image, provider and title child; the image is checked but not kept in a
 * field.
 */
package app.viewstate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

public final class CardBinding {
  public final CardView card;

  public final TextView provider;

  public final TextView title;

  public final int variant;

  public CardBinding(@NonNull CardView card, @NonNull ImageView image, @NonNull TextView provider, @NonNull TextView title, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.card = card;
      this.provider = provider;
      this.title = title;
    } else {
      this.card = card;
      this.provider = provider;
      this.title = title;
    }
  }

  /**
   * Lookups run in the order image, provider, title, and id holds the last one tried, so the
   * thrown message names the first missing view.
   */
  public static CardBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider != null) {
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          // rootView must itself be a CardView; bind always records variant 1.
          return new CardBinding((CardView) rootView, image, provider, title, 1);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public CardView getCard() {
    switch (variant) {
      default:
      case 0:
        return card;
      case 1:
        return card;
    }
  }
}
