/*
 * Finishes a region refresh: on index 0 it saves the token and region of the first list entry to
 * one helper's session, otherwise it treats the value as a failure; both paths clear the
 * refreshing flag and wake threads waiting on the other helper.
 */
package app.di;

import com.lorriro.rest.model.multiregion.MultiRegionResponse;

import java.util.List;

// Stores the refreshed token and region (or just ends the refresh on error) and wakes the waiting thread.
public final class RegionRefreshCallback implements io.reactivex.functions.Consumer {
    public final int caseIndex;
    /**
     * Its monitor is notified in both branches, so threads waiting on it are released on success
     * and failure alike.
     */
    public final PullToRefreshHelper monitor;
    public final PullToRefreshHelper sessionPresenter;

    public RegionRefreshCallback(PullToRefreshHelper pullToRefreshHelper, PullToRefreshHelper pullToRefreshHelper2, int i) {
        this.caseIndex = i;
        this.sessionPresenter = pullToRefreshHelper;
        this.monitor = pullToRefreshHelper2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                PullToRefreshHelper pullToRefreshHelper = this.sessionPresenter;
                PullToRefreshHelper pullToRefreshHelper2 = this.monitor;
                List list = (List) obj;
                timber.log.Timber.v("onNext");
                // An empty list throws here, before the flag is cleared or anyone is notified;
                // only element 0 is read and extra entries are ignored.
                pullToRefreshHelper.session.setAccessToken(((MultiRegionResponse) list.get(0)).getToken());
                pullToRefreshHelper.session.saveRegion(((MultiRegionResponse) list.get(0)).getRegion());
                // The session is updated before notifyAll, so a thread woken on the monitor
                // already sees the new token and region.
                pullToRefreshHelper.session.setRefreshing(false);
                try {
                    // notifyAll needs monitor's lock, which is held here.
                    synchronized (pullToRefreshHelper2) {
                        pullToRefreshHelper2.notifyAll();
                    }
                } catch (IllegalMonitorStateException e) {
                }
                return;
            default:
                PullToRefreshHelper pullToRefreshHelper3 = this.sessionPresenter;
                PullToRefreshHelper pullToRefreshHelper4 = this.monitor;
                Throwable th = (Throwable) obj;
                timber.log.Timber.v("onError");
                pullToRefreshHelper3.session.setRefreshing(false);
                try {
                    synchronized (pullToRefreshHelper4) {
                        pullToRefreshHelper4.notifyAll();
                    }
                } catch (IllegalMonitorStateException e) {
                }
        }
    }
}
