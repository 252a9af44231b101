package consumers;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Logs a stream's error; what happens next is up to the stream.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Logger.error(throwable);
    }
}
