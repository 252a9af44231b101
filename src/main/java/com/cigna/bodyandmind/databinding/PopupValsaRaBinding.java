/*
 * Inflates the popup layout with no parent and looks up its five views with findViewById in the
 * constructor. With a null parent, no layout params are built from the root's layout_ attributes.
 * A view missing from the layout leaves its field null instead of throwing.
 */
package com.cigna.bodyandmind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.cigna.bodyandmind.R;

public final class PopupValsaRaBinding {
  public final View root;
  public final CardView cardView;
  public final TextView description;
  public final ImageView indicator;
  public final TextView information;
  public final TextView title;

  private PopupValsaRaBinding(@NonNull View root) {
    this.root = root;
    this.cardView = root.findViewById(R.id.cardView);
    this.description = root.findViewById(R.id.description);
    this.indicator = root.findViewById(R.id.indicator);
    this.information = root.findViewById(R.id.information);
    this.title = root.findViewById(R.id.title);
  }

  public static PopupValsaRaBinding inflate(@NonNull LayoutInflater inflater) {
    return new PopupValsaRaBinding(inflater.inflate(R.layout.popup_valsa_ra, null, false));
  }
}
