package app.analytics;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import logging.Logger2;

/**
 * Logs a failed logout step and completes in its place, so the steps after it still run.
 */
public final class ErrorResumeFunction implements Function<Throwable, CompletableSource> {

    public static final ErrorResumeFunction INSTANCE = new ErrorResumeFunction();

    @Override
    public CompletableSource apply(Throwable throwable) {
        Logger2.error(throwable, "Logout step failed");
        return Completable.complete();
    }
}
