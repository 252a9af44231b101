package app.analytics;

import logging.Logger;

/**
 * Reports an error that was handled but should not have happened.
 */
public class ErrorReporter {

    public void report(Throwable throwable) {
        Logger.report(throwable);
    }
}
