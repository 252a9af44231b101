/*
 * Holds the views of the home screen: the collapsing app bar with its avatar, logo and toolbar,
 * and the scrolling home list. It does no lookup; whoever builds it passes each view, and all
 * fields are final, so the set of views is fixed for the binding's life.
 */
package databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorriro.feature.home.ParentScrollRecyclerView;
import com.lorriro.ui.views.user.AvatarView;

public final class FragmentNewHomeBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appBarLayout;

  public final AvatarView avatarView;

  public final ImageView clientLogo;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final ParentScrollRecyclerView homeView;

  public final Toolbar toolbar;

  public FragmentNewHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AvatarView avatarView, @NonNull ImageView clientLogo,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ParentScrollRecyclerView homeView,
      @NonNull Toolbar toolbar) {
    // root and coordinatorLayout are both CoordinatorLayouts passed as separate arguments; the
    // constructor neither requires them to be the same view nor forbids it.
    this.root = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarView = avatarView;
    this.clientLogo = clientLogo;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.homeView = homeView;
    this.toolbar = toolbar;
  }
}
