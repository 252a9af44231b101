/*
 * Inflates the onboarding data-preference layout and exposes its three radio groups, for height,
 * weight and distance units, with their buttons as typed fields. inflate always inflates without
 * attaching, then adds the root itself when asked. The constructor looks up every view at once, so
 * a layout lacking any listed id fails immediately with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_onboarding_data_preference.
 */
public final class FragmentOnboardingDataPreferenceBinding {
  @NonNull
  public final View root;
  @NonNull
  public final RadioGroup radioGroupHeight;
  @NonNull
  public final RadioButton radioButtonHeightCm;
  @NonNull
  public final RadioButton radioButtonHeightFt;
  @NonNull
  public final RadioGroup radioGroupWeight;
  @NonNull
  public final RadioButton radioButtonWeightKg;
  @NonNull
  public final RadioButton radioButtonWeightLb;
  @NonNull
  public final RadioButton radioButtonWeightSt;
  @NonNull
  public final RadioGroup radioGroupDistance;
  @NonNull
  public final RadioButton radioButtonDistanceKm;
  @NonNull
  public final RadioButton radioButtonDistanceMi;

  /**
   * Private, so instances come only from inflate.
   */
  private FragmentOnboardingDataPreferenceBinding(@NonNull View root) {
    this.root = root;
    // Lookups run in field order, and the first missing id stops construction.
    this.radioGroupHeight = require(root, R.id.radioGroupHeight);
    this.radioButtonHeightCm = require(root, R.id.radioButtonHeightCm);
    this.radioButtonHeightFt = require(root, R.id.radioButtonHeightFt);
    this.radioGroupWeight = require(root, R.id.radioGroupWeight);
    this.radioButtonWeightKg = require(root, R.id.radioButtonWeightKg);
    this.radioButtonWeightLb = require(root, R.id.radioButtonWeightLb);
    this.radioButtonWeightSt = require(root, R.id.radioButtonWeightSt);
    this.radioGroupDistance = require(root, R.id.radioGroupDistance);
    this.radioButtonDistanceKm = require(root, R.id.radioButtonDistanceKm);
    this.radioButtonDistanceMi = require(root, R.id.radioButtonDistanceMi);
  }

  private static <T extends View> T require(View rootView, int id) {
    // The generic result is cast where it is assigned to a field. A view of the wrong class under
    // an id therefore fails with ClassCastException in the constructor.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:id/entry name for the message, for
      // example the package followed by ":id/radioGroupHeight".
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static FragmentOnboardingDataPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while parent still supplies the root's
    // layout params, and attaching is decided below.
    View root = inflater.inflate(R.layout.fragment_onboarding_data_preference, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return new FragmentOnboardingDataPreferenceBinding(root);
  }
}
