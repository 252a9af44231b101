/*
 * Each instance holds one fixed message and, as a Consumer of Throwable, logs the received
 * throwable with that message through Logger.e. The constants are shared instances that keep no
 * other state, so one can serve any number of chains.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Shared error consumers of the challenge, home and reward screens' Rx chains; each constant logs
 * the throwable it receives with its message.
 */
public final class ChallengeMapper implements Consumer<Throwable> {

    /**
     * The messages only distinguish log entries, and nothing branches on them.
     */
    public static final ChallengeMapper COMPETITION_ERROR = new ChallengeMapper("Error loading competition");
    public static final ChallengeMapper ERROR_CONSUMER = new ChallengeMapper("Error");
    public static final ChallengeMapper ON_ERROR = new ChallengeMapper("Error updating the time left");
    public static final ChallengeMapper ON_LOADING = new ChallengeMapper("Error observing loading");
    public static final ChallengeMapper REWARD_ERROR = new ChallengeMapper("Error showing reward");
    public static final ChallengeMapper REWARD_POINTS_ERROR = new ChallengeMapper("Error loading reward points");
    public static final ChallengeMapper STICKY_ACTION_ERROR = new ChallengeMapper("Error handling sticky card action");
    public static final ChallengeMapper VIEW_ERROR = new ChallengeMapper("Error updating challenge view");
    public static final ChallengeMapper onError = new ChallengeMapper("Error loading data");

    public final String message;

    public ChallengeMapper(String message) {
        this.message = message;
    }

    /**
     * The method is final and does not rethrow, so the error ends here once it is logged.
     */
    @Override
    public final void accept(Throwable throwable) {
        Logger.e(throwable, message);
    }
}
