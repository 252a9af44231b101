/*
 * Wraps a week row whose layout root is the progress bar itself, so rootView and progressView hold
 * the same object. inflate casts the inflated root to PelteRioProgressBarView, and there is no
 * bind method. A layout whose root is another type fails with ClassCastException.
 */
package com.cigna.bodyandmind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;
import com.lorriro.feature.home.pelterio.PelteRioProgressBarView;

/**
 * View binding of item_weekly_history: one week's progress bar, which is also the row.
 */
public final class ItemWeeklyHistoryBinding {
  @NonNull public final PelteRioProgressBarView rootView;
  @NonNull public final PelteRioProgressBarView progressView;

  private ItemWeeklyHistoryBinding(@NonNull PelteRioProgressBarView rootView) {
    this.rootView = rootView;
    this.progressView = rootView;
  }

  @NonNull
  public static ItemWeeklyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weekly_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemWeeklyHistoryBinding((PelteRioProgressBarView) root);
  }
}
