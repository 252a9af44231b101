package tasks;

import com.lorriro.ui.plans.PlansMainFragment;

import app.viewstate.PlansMainBinding;

/**
 * Sets the refresh indicator of the plans screen, if its view still exists.
 */
public final class RefreshingRunnable implements Runnable {
    public final PlansMainFragment fragment;
    public final boolean refreshing;

    public RefreshingRunnable(PlansMainFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        PlansMainBinding binding = fragment.getBinding();
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }
}
