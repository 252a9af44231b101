/*
 * Holds the views of a layout made of a coordinator root, an app bar with a collapsing toolbar, a
 * toolbar and a description text. The constructor stores the five views as public final fields for
 * direct access.
 */
package app.binding.shared;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binds fragment_challenge_description: the description text under a collapsing toolbar.
 */
public final class FragmentMedicationSmokingBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appBarLayout;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final TextView description;

  public final Toolbar toolbar;

  public FragmentMedicationSmokingBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView description,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.description = description;
    this.toolbar = toolbar;
  }
}
