package app.navigationui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Checks the bottom bar item of the destination shown (or of the graph holding it). Once the bar
 * is gone, the listener removes itself.
 */
class DestinationChangedListener(
    private val viewRef: WeakReference<BottomNavigationView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = viewRef.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            var current: NavDestination? = destination
            while (current != null && current.id != item.itemId) {
                current = current.parent
            }
            if (current != null) {
                item.isChecked = true
            }
        }
    }
}
