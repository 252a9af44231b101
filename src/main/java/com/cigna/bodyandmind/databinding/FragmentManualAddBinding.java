/*
 * Binds the four views of fragment_manual_add: a title, a metric label, an input field and its
 * metric text. inflate builds the tree, attaches it if asked and then binds it; bind also works on
 * a root that was inflated elsewhere.
 */
package com.cigna.bodyandmind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_manual_add.
 */
public final class FragmentManualAddBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final TextView titleView;
  @NonNull public final TextView metricLabel;
  @NonNull public final EditText inputValue;
  @NonNull public final TextView inputMetric;

  private FragmentManualAddBinding(@NonNull LinearLayout root, @NonNull TextView titleView,
      @NonNull TextView metricLabel, @NonNull EditText inputValue, @NonNull TextView inputMetric) {
    this.root = root;
    this.titleView = titleView;
    this.metricLabel = metricLabel;
    this.inputValue = inputValue;
    this.inputMetric = inputMetric;
  }

  @NonNull
  public static FragmentManualAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, which bind needs; parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manual_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualAddBinding bind(@NonNull View rootView) {
    // Lookups run in this order and the first missing id throws, so if both metricLabel and
    // inputValue are absent, only metricLabel is named. The LinearLayout cast comes after the
    // lookups, so a wrong root type fails only once all four views are found.
    TextView titleView = need(rootView, R.id.titleView);
    TextView metricLabel = need(rootView, R.id.metricLabel);
    EditText inputValue = need(rootView, R.id.inputValue);
    TextView inputMetric = need(rootView, R.id.inputMetric);
    return new FragmentManualAddBinding((LinearLayout) rootView, titleView, metricLabel, inputValue, inputMetric);
  }

  private static <T extends View> T need(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
