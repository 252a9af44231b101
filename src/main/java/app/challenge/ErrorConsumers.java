/*
 * Rx error consumers that each log the received throwable through Logger.e with a message fixed at
 * construction. The constants are shared instances, and since each holds only an immutable
 * message, any number of chains can use the same one.
 */
package app.challenge;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Shared error consumers of Rx chains; each constant logs the throwable it receives with its
 * message.
 */
public final class ErrorConsumers implements Consumer<Throwable> {

    /**
     * A generic message for chains without a more specific constant.
     */
    public static final ErrorConsumers ERROR = new ErrorConsumers("Error");
    public static final ErrorConsumers AVATAR_CLICK_ERRORS = new ErrorConsumers("Error handling avatar click");
    public static final ErrorConsumers ITEM_EVENT_ERRORS = new ErrorConsumers("Error handling item event");
    public static final ErrorConsumers KEEP_MOVING_ERRORS = new ErrorConsumers("Error updating weekly target");
    public static final ErrorConsumers PROFILE_REFRESH_ERRORS = new ErrorConsumers("Error refreshing profile");
    public static final ErrorConsumers POST_COMMENTS_ERROR = new ErrorConsumers("Error loading post comments");
    public static final ErrorConsumers SAMSUNG_HEALTH_DISCONNECT_ERROR = new ErrorConsumers("Error disconnecting Samsung Health");
    public static final ErrorConsumers TEAM_PARTICIPANTS_ERROR = new ErrorConsumers("Error loading team participants");

    public final String message;

    public ErrorConsumers(String message) {
        this.message = message;
    }

    /**
     * final, so every instance logs the same way; only the message differs.
     */
    @Override
    public final void accept(Throwable throwable) {
        Logger.e(throwable, message);
    }
}
