/*
 * Holds a CardView root with its title and provider TextViews, as passed to the constructor along
 * with a variant number. The ConstraintLayout argument is not kept, and getCard returns the same
 * card for every variant.
 */
package app.viewstate;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardPanelBinding {
  public final CardView card;

  public final TextView provider;

  public final TextView title;

  /**
   * Recorded as given; no value is rejected.
   */
  public final int variant;

  public CardPanelBinding(@NonNull CardView rootView, @NonNull ConstraintLayout layout, @NonNull TextView title, @NonNull TextView provider, int variant) {
    this.variant = variant;
    if (variant != 1) {
      if (variant != 2) {
        this.card = rootView;
        this.title = title;
        this.provider = provider;
      } else {
        this.card = rootView;
        this.title = title;
        this.provider = provider;
      }
    } else {
      this.card = rootView;
      this.title = title;
      this.provider = provider;
    }
  }

  public CardView getCard() {
    switch (variant) {
      default:
      case 0:
      case 1:
      case 2:
        return card;
    }
  }
}
