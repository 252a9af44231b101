/*
 * A shared error handler for retry-click streams that writes each failure to the error log with
 * one fixed message.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Logs a failure of a retry-click stream.
 */
public final class RetryClickErrorLogger implements Consumer<Throwable> {

    public static final RetryClickErrorLogger INSTANCE = new RetryClickErrorLogger();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private RetryClickErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.e(throwable, "Error handling retry click");
    }
}
