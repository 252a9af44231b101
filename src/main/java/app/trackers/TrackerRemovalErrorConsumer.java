package app.trackers;

import app.syvoza.SHealthSyncScheduler;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed removal of the Samsung Health tracker through the scheduler's reporter.
 */
public final class TrackerRemovalErrorConsumer implements Consumer<Throwable> {

    public final SHealthSyncScheduler scheduler;

    public TrackerRemovalErrorConsumer(SHealthSyncScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void accept(Throwable throwable) {
        scheduler.getErrorReporter().report(throwable);
    }
}
