/*
 * Binds eight views of fragment_dashboard_ruler, found by id under any given root view, and keeps
 * the root as a plain View. bind is the only entry point. Its private constructor looks each view
 * up through need in field order, so the first missing id ends binding with an exception that
 * names it.
 */
package com.cigna.bodyandmind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_dashboard_ruler.
 */
public final class FragmentDashboardRulerBinding {
  @NonNull public final View root;
  @NonNull public final TextView metric;
  @NonNull public final ImageView icon;
  @NonNull public final TextView primaryValueText;
  @NonNull public final TextView unitText;
  @NonNull public final RecyclerView rulerReyclerView;
  @NonNull public final CardView recommendationContainer;
  @NonNull public final TextView recommendation;
  @NonNull public final Button doneButton;

  private FragmentDashboardRulerBinding(@NonNull View root) {
    this.root = root;
    metric = need(root, R.id.metric);
    icon = need(root, R.id.icon);
    primaryValueText = need(root, R.id.primary_value_text);
    unitText = need(root, R.id.unit_text);
    rulerReyclerView = need(root, R.id.ruler_recycler_view);
    recommendationContainer = need(root, R.id.recommendation_container);
    recommendation = need(root, R.id.recommendation);
    doneButton = need(root, R.id.done_button);
  }

  /**
   * rootView must already contain these views; nothing is inflated, attached or cast here.
   */
  @NonNull
  public static FragmentDashboardRulerBinding bind(@NonNull View rootView) {
    return new FragmentDashboardRulerBinding(rootView);
  }

  private static <T extends View> T need(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the full package:type/entry name, so the message shows exactly which
      // view is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
