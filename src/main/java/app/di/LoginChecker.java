/*
 * Answers login and connectivity questions by passing the NetworkModule's Context to SessionUtils
 * and NetworkUtils.
 */
package app.di;

import util.NetworkUtils;
import util.SessionUtils;

public final class LoginChecker implements ConnectionStateChecker {
    public final NetworkModule module;

    public LoginChecker(NetworkModule networkModule) {
        this.module = networkModule;
    }

    @Override
    public final boolean isLoggedIn() {
        // Evaluated on each call, so the result follows the current session state.
        return SessionUtils.isLoggedIn(this.module.context);
    }

    @Override
    public final boolean isConnected() {
        return NetworkUtils.isConnected(this.module.context);
    }
}
