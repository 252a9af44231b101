/*
 * Each instance logs its fixed message at debug level through Logger2 when the Action runs, and
 * TRACKER_REMOVED is a shared ready-made instance.
 */
package app.sync;

import io.reactivex.functions.Action;

import logging.Logger2;

/**
 * Completion handlers of tracker sync calls that only log.
 */
public final class SyncResultHandlers implements Action {

    public static final SyncResultHandlers TRACKER_REMOVED = new SyncResultHandlers("Tracker removed");

    public final String message;

    public SyncResultHandlers(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Logger2.d(message);
    }
}
