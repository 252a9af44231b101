/*
 * Static wrapper that forwards each call to Timber with the same arguments. debug, d and log all
 * write at debug level, info at info, and warn at warning. The error and e overloads write at
 * error level, and so does report. What appears depends on the Timber trees the app plants; with
 * none planted, every call does nothing.
 */
package logging;

import timber.log.Timber;

/**
 * Static logging facade of the app, writing through Timber.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /**
     * Reports a non-fatal error.
     */
    public static void report(Throwable t) {
        // Goes to Timber at error level like error(Throwable); anything further depends on the
        // planted trees.
        Timber.e(t);
    }
}
