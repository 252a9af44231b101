/*
 * One shared consumer, LOG_ERROR_SYNC, logs each error it receives with a fixed message; the
 * private constructor allows no other instance.
 */
package challenge;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Logs a failure of a join-click stream.
 */
public final class JoinErrorConsumer implements Consumer<Throwable> {

    public static final JoinErrorConsumer LOG_ERROR_SYNC = new JoinErrorConsumer();

    private JoinErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.e(throwable, "Error joining team");
    }
}
