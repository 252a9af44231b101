package app.di;

/**
 * Answers whether a user is signed in and whether the device is online.
 */
public interface ConnectionStateChecker {
    boolean isLoggedIn();

    boolean isConnected();
}
