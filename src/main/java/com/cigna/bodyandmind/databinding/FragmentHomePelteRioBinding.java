/*
 * Inflates fragment_home_pelte_rio and keeps each of its views found by id, including the
 * PelteRioDailyView, PelteRioMainView and TrackersCard views. inflate builds the tree, attaches it
 * if asked, and passes the root to the private constructor, which assigns every field in turn.
 */
package com.cigna.bodyandmind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;
import com.lorriro.feature.home.pelterio.PelteRioDailyView;
import com.lorriro.feature.home.pelterio.PelteRioMainView;
import com.lorriro.feature.home.pelterio.TrackersCard;

public final class FragmentHomePelteRioBinding {
  public final View root;
  public final View changeTargetHint;
  public final View connectTrackerHolder;
  public final PelteRioDailyView d1;
  public final PelteRioDailyView d2;
  public final PelteRioDailyView d3;
  public final PelteRioDailyView d4;
  public final PelteRioDailyView d5;
  public final PelteRioDailyView d6;
  public final PelteRioDailyView d7;
  public final ImageView illustrationLeft;
  public final ImageView illustrationRight;
  public final View moreBtn;
  public final TextView subtitle;
  public final View syncTrackersHolder;
  public final TrackersCard trackersCard;
  public final View weekProgressHolder;
  public final PelteRioMainView weeklyProgress;

  /**
   * Plain findViewById is used with no null check, so a missing id leaves that field null instead
   * of throwing, and callers get no early failure. A view of another type at an id throws
   * ClassCastException at its assignment.
   */
  private FragmentHomePelteRioBinding(@NonNull View root) {
    this.root = root;
    this.changeTargetHint = root.findViewById(R.id.changeTargetHint);
    this.connectTrackerHolder = root.findViewById(R.id.connectTrackerHolder);
    this.d1 = root.findViewById(R.id.d1);
    this.d2 = root.findViewById(R.id.d2);
    this.d3 = root.findViewById(R.id.d3);
    this.d4 = root.findViewById(R.id.d4);
    this.d5 = root.findViewById(R.id.d5);
    this.d6 = root.findViewById(R.id.d6);
    this.d7 = root.findViewById(R.id.d7);
    this.illustrationLeft = root.findViewById(R.id.illustrationLeft);
    this.illustrationRight = root.findViewById(R.id.illustrationRight);
    this.moreBtn = root.findViewById(R.id.moreBtn);
    this.subtitle = root.findViewById(R.id.subtitle);
    this.syncTrackersHolder = root.findViewById(R.id.syncTrackersHolder);
    this.trackersCard = root.findViewById(R.id.trackersCard);
    this.weekProgressHolder = root.findViewById(R.id.weekProgressHolder);
    this.weeklyProgress = root.findViewById(R.id.weeklyProgress);
  }

  public static FragmentHomePelteRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than parent. parent
    // must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home_pelte_rio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentHomePelteRioBinding(root);
  }
}
