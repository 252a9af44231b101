/*
 * Static wrapper that forwards each call to Timber at a fixed level: verbose goes to verbose,
 * debug, d and log to debug, info and logInfo to info, and both warn overloads to warning. Every
 * other method writes at error level. The many names do not change the output, only the level
 * does, so a call can move to another method of the same level without any effect. Output depends
 * on the planted Timber trees.
 */
package logging;

import timber.log.Timber;

/**
 * Static logging facade of the app, writing through Timber.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    /**
     * Logs the throwable's stack trace at debug level, not error.
     */
    public static void d(Throwable t) {
        Timber.d(t);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * No format arguments are passed, so Timber prints the message as is, without formatting.
     */
    public static void logInfo(String message) {
        Timber.i(message);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    /**
     * Logs the throwable at warning level, unlike the error-level throwable methods below.
     */
    public static void warn(Throwable t) {
        Timber.w(t);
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

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /**
     * Same result as error(t, message) with no arguments.
     */
    public static void errorWithCause(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t, String message) {
        Timber.e(t, message);
    }

    /**
     * Message only, at error level, with no throwable attached.
     */
    public static void logErrorMessage(String message) {
        Timber.e(message);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public static void logFailure(Throwable t, String message) {
        Timber.e(t, message);
    }
}
