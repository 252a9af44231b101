package scheduling;

import eventstore.EventRecords;
import transport.DeliveryContext;

/**
 * Schedules an upload for every delivery context that still has events in the store.
 */
public final class ViewBindings {

    public final EventRecords store;
    public final Scheduler scheduler;

    public ViewBindings(EventRecords store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    /**
     * Plans the upload of one delivery context.
     */
    public interface Scheduler {
        void schedule(DeliveryContext deliveryContext, int attemptNumber);
    }
}
