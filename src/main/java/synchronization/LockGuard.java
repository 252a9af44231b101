package synchronization;

/**
 * Runs work while holding the event store's lock (the transport runtime's synchronization guard).
 */
public interface LockGuard {

    /**
     * The work run under the lock; its result is handed back to the caller.
     */
    interface Transformer {
        Object execute();
    }
}
