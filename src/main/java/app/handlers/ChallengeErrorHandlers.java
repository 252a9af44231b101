package app.handlers;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Error consumers of the challenge detail click streams; each logs the throwable it receives.
 */
public final class ChallengeErrorHandlers implements Consumer<Throwable> {

    public static final ChallengeErrorHandlers ON_JOIN_ERROR = new ChallengeErrorHandlers("Error joining challenge");
    public static final ChallengeErrorHandlers ON_TRACKER_ERROR = new ChallengeErrorHandlers("Error connecting tracker");

    public final String message;

    public ChallengeErrorHandlers(String message) {
        this.message = message;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.e(throwable, message);
    }
}
