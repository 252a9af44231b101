/*
 * A stateless Action, shared through CONSUMER, that writes one debug line each time a completion
 * reaches it.
 */
package callbacks;

import io.reactivex.functions.Action;

import logging.Logger2;

/**
 * Logs that a fire-and-forget call completed.
 */
public final class SuccessLogger implements Action {

    public static final SuccessLogger CONSUMER = new SuccessLogger();

    @Override
    public void run() {
        Logger2.d("Completed");
    }
}
