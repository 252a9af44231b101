package navigation;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

/**
 * Opens the destination whose id a menu item carries.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    public static boolean navigateToMenuItem(MenuItem item, NavController navController) {
        return NavigationUI.onNavDestinationSelected(item, navController);
    }
}
