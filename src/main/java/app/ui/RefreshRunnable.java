package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actionplan.progress.ActionPlanProgressFragment;

/**
 * Sets the refresh indicator of the action plan page, if its view still exists.
 */
public final class RefreshRunnable implements Runnable {
    public final ActionPlanProgressFragment fragment;
    public final boolean refreshing;

    public RefreshRunnable(ActionPlanProgressFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (fragment.binding != null) {
            ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(refreshing);
        }
    }
}
