/*
 * Stores the five views passed to its public constructor, a ConstraintLayout root and four
 * children, with no lookup, inflation or null check; callers build it from views they have already
 * found.
 */
package com.cigna.bodyandmind.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorriro.ui.assessments.results.TextViewDrawableAlignTop;

/**
 * View binding of item_health_risk_result_factor.
 */
public final class ItemHealthRiskResultFactorBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final TextView moreInfoLink;
  @NonNull public final TextViewDrawableAlignTop providedAnswer;
  @NonNull public final TextViewDrawableAlignTop providedCaveats;
  @NonNull public final TextView riskDescription;

  /**
   * Two parameters share the TextViewDrawableAlignTop type, so passing providedAnswer and
   * providedCaveats in swapped order compiles without error.
   */
  public ItemHealthRiskResultFactorBinding(@NonNull ConstraintLayout root, @NonNull TextView moreInfoLink,
      @NonNull TextViewDrawableAlignTop providedAnswer, @NonNull TextViewDrawableAlignTop providedCaveats,
      @NonNull TextView riskDescription) {
    this.root = root;
    this.moreInfoLink = moreInfoLink;
    this.providedAnswer = providedAnswer;
    this.providedCaveats = providedCaveats;
    this.riskDescription = riskDescription;
  }
}
