/*
 * Handles popup menu clicks for three screens with one listener class, whose constructor records
 * both the owner object and an id that selects the branch in onMenuItemClick(). The home fragment
 * branch navigates through the Navigation component. The two other branches push events into the
 * fragment's subjects or invoke the adapter's callbacks.
 */
package handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.navigation.Navigation;

import com.cigna.bodyandmind.R;
import com.lorriro.feature.home.NewHomeFragment;
import com.lorriro.feature.home.pelterio.PelteRioHomeFragment;
import com.lorriro.feature.home.pelterio.details.PelteRioDetailsScreenAdapter;

import navigation.ToolbarUtils;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {

    // The fragment or adapter whose popup menu is handled.
    public final Object $this$apply;
    // Selects which popup menu is handled.
    public final int $id;

    /**
     * Each constructor fixes $id to match the owner's type, so the cast in onMenuItemClick()
     * always matches the stored object.
     */
    public MenuClickListener(NewHomeFragment newHomeFragment) {
        this.$id = 0;
        this.$this$apply = newHomeFragment;
    }

    public MenuClickListener(PelteRioHomeFragment pelteRioHomeFragment) {
        this.$id = 1;
        this.$this$apply = pelteRioHomeFragment;
    }

    public MenuClickListener(PelteRioDetailsScreenAdapter pelteRioDetailsScreenAdapter) {
        this.$id = 2;
        this.$this$apply = pelteRioDetailsScreenAdapter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.$id) {
            case 0:
                NewHomeFragment newHomeFragment = (NewHomeFragment) $this$apply;
                int itemId = menuItem.getItemId();
                // Only these four ids are navigated, and any other id returns false, which tells
                // the popup that the click was not handled.
                if (itemId == R.id.menu_trackers || itemId == R.id.menu_friends || itemId == R.id.menu_help || itemId == R.id.menu_settings) {
                    // The nav controller is looked up from the host activity's navHostFragment, so
                    // the fragment must be attached when the item is clicked.
                    ToolbarUtils.navigateToMenuItem(menuItem, Navigation.findNavController(newHomeFragment.requireActivity(), R.id.navHostFragment));
                    return true;
                }
                return false;
            case 1:
                PelteRioHomeFragment pelteRioHomeFragment = (PelteRioHomeFragment) $this$apply;
                switch (menuItem.getItemId()) {
                    case R.id.menu_change_target:
                        // A new Object is pushed only as a click signal, so subscribers of the
                        // subject react to the emission and not to its value.
                        pelteRioHomeFragment.getSyncClicksSubject().onNext(new Object());
                        break;
                    case R.id.menu_tracker_settings:
                        pelteRioHomeFragment.openTrackerList();
                        break;
                    case R.id.menu_faqs:
                        pelteRioHomeFragment.getInfoClicksSubject().onNext(new Object());
                        break;
                }
                // Returns true even for ids outside the three cases, so every click on this menu
                // counts as handled.
                return true;
            default:
                PelteRioDetailsScreenAdapter pelteRioDetailsScreenAdapter = (PelteRioDetailsScreenAdapter) $this$apply;
                // Same three ids as the PelteRioHomeFragment menu, here forwarded to the
                // adapter's callbacks.
                switch (menuItem.getItemId()) {
                    case R.id.menu_change_target:
                        pelteRioDetailsScreenAdapter.onChangeTargetClick.invoke();
                        break;
                    case R.id.menu_tracker_settings:
                        pelteRioDetailsScreenAdapter.onTrackerSettingsClick.invoke();
                        break;
                    case R.id.menu_faqs:
                        pelteRioDetailsScreenAdapter.onFaqsClick.invoke();
                        break;
                }
                return true;
        }
    }
}
