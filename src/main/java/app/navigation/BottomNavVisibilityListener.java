/*
 * Shows or hides MainActivity's bottom navigation bar each time the NavController reaches a
 * destination, decided only by the destination id. The arguments bundle plays no part.
 */
package app.navigation;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.cigna.bodyandmind.R;
import com.lorriro.feature.main.MainActivity;

public final class BottomNavVisibilityListener implements NavController.OnDestinationChangedListener {
  public final MainActivity activity;

  public BottomNavVisibilityListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
    // The bottom navigation is only shown on the top-level destinations.
    switch (destination.getId()) {
      case R.id.ChallengeListFragment:
      case R.id.DiscoverFragment:
      case R.id.NewChallengeListFragment:
      case R.id.menu_challenges:
      case R.id.menu_plans:
      case R.id.menu_progress:
      case R.id.menu_timeline:
        // The seven ids listed above are the only destinations that keep the bar visible.
        activity.binding.bottomNavigation.setVisibility(View.VISIBLE);
        break;
      default:
        // GONE rather than INVISIBLE, so on every other destination the bar takes no layout space.
        activity.binding.bottomNavigation.setVisibility(View.GONE);
        break;
    }
  }
}
