package eventstore;

import transport.DeliveryContext;

/**
 * The transport runtime's store of pending events.
 */
public interface EventRecords {

    /**
     * The delivery contexts that still have events waiting.
     */
    Iterable<DeliveryContext> loadActiveContexts();

    /**
     * Turns what a query returns into the caller's result.
     */
    interface Mapper {
        Object apply(Object input);
    }

    /**
     * One stored name/value pair attached to an event.
     */
    final class Metadata {
        public final String key;
        public final String value;
        public final Object extra;

        public Metadata(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
    }
}
