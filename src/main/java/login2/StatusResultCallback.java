package login2;

import f6.Result;
import f6.ResultCallback;

public final class StatusResultCallback implements ResultCallback {
    public final SessionManager sessionManager;

    public StatusResultCallback(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Logs out whatever the sign-out status, success or failure.
     */
    @Override
    public final void onResult(Result result) {
        sessionManager.logout();
    }
}
