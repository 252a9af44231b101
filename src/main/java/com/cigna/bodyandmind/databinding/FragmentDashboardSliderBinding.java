/*
 * Holds the views of fragment_dashboard_slider exactly as handed to its public constructor.
 * Nothing is looked up, inflated or checked here, so the caller supplies every view. The @NonNull
 * marks are not checked at runtime, so a null passed in is stored as is.
 */
package com.cigna.bodyandmind.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * View binding of fragment_dashboard_slider.
 */
public final class FragmentDashboardSliderBinding {
  /**
   * root is typed LinearLayout, so the caller must pass the layout's root as that type.
   */
  @NonNull public final LinearLayout root;
  @NonNull public final Button doneButton;
  @NonNull public final ImageView icon;
  @NonNull public final TextView metric;
  @NonNull public final TextView primaryUnitText;
  @NonNull public final TextView primaryValueText;
  @NonNull public final TextView recommendation;
  @NonNull public final CardView recommendationContainer;
  @NonNull public final TextView secondaryUnitText;
  @NonNull public final TextView secondaryValueText;
  @NonNull public final SeekBar slider;
  @NonNull public final TextView sliderLabelMax;
  @NonNull public final TextView sliderLabelMin;

  /**
   * Parameters run in alphabetical order of their names, and several neighbours share a type, such
   * as the TextViews primaryUnitText and primaryValueText or sliderLabelMax and sliderLabelMin.
   * Passing two of these in swapped order compiles without error and binds the wrong views.
   */
  public FragmentDashboardSliderBinding(@NonNull LinearLayout root, @NonNull Button doneButton, @NonNull ImageView icon,
      @NonNull TextView metric, @NonNull RelativeLayout primaryContainer, @NonNull TextView primaryUnitText,
      @NonNull TextView primaryValueText, @NonNull TextView recommendation, @NonNull CardView recommendationContainer,
      @NonNull RelativeLayout secondaryContainer, @NonNull TextView secondaryUnitText,
      @NonNull TextView secondaryValueText, @NonNull SeekBar slider, @NonNull TextView sliderLabelMax,
      @NonNull TextView sliderLabelMin) {
    this.root = root;
    this.doneButton = doneButton;
    this.icon = icon;
    this.metric = metric;
    this.primaryUnitText = primaryUnitText;
    this.primaryValueText = primaryValueText;
    this.recommendation = recommendation;
    this.recommendationContainer = recommendationContainer;
    this.secondaryUnitText = secondaryUnitText;
    this.secondaryValueText = secondaryValueText;
    this.slider = slider;
    this.sliderLabelMax = sliderLabelMax;
    this.sliderLabelMin = sliderLabelMin;
  }
}
