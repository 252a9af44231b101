package errors;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Logs an error of an Rx chain that has no error handling of its own.
 */
public final class DefaultErrorConsumer implements Consumer<Throwable> {

    public static final DefaultErrorConsumer INSTANCE = new DefaultErrorConsumer();

    @Override
    public void accept(Throwable error) {
        Logger.error(error, "Error");
    }
}
