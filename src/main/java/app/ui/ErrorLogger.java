/*
 * Each instance keeps one final message and logs any throwable it receives through Logger.e with
 * that message. It keeps no other state, so a single constant can be reused across chains, the
 * same way as the challenge screens' consumer.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Shared stateless error consumers of Rx chains; each constant logs the throwable it receives.
 */
public final class ErrorLogger implements Consumer<Throwable> {

    /**
     * INSTANCE carries the generic message, and the other constants name the failing action in the
     * log.
     */
    public static final ErrorLogger INSTANCE = new ErrorLogger("Error");
    public static final ErrorLogger ERROR_CONSUMER = new ErrorLogger("Error loading");
    public static final ErrorLogger ARTICLE_ERROR = new ErrorLogger("Error loading article");
    public static final ErrorLogger CONNECT_ERROR = new ErrorLogger("Error connecting tracker");
    public static final ErrorLogger LEAVE_ERROR = new ErrorLogger("Error leaving challenge");
    public static final ErrorLogger ON_DESCRIPTION_ERROR = new ErrorLogger("Error opening description");
    public static final ErrorLogger ON_OPTIONS_ERROR = new ErrorLogger("Error handling options");
    public static final ErrorLogger QUIZ_RESULT_ERROR = new ErrorLogger("Error showing quiz result");
    public static final ErrorLogger STICKY_DESTROY_ERROR = new ErrorLogger("Error dismissing sticky card");
    public static final ErrorLogger TRUNCATE_ERROR = new ErrorLogger("Error truncating description");

    public final String message;

    public ErrorLogger(String message) {
        this.message = message;
    }

    @Override
    public final void accept(Throwable throwable) {
        // The throwable is only logged, not passed on.
        Logger.e(throwable, message);
    }
}
