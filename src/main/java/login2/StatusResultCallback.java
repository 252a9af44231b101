/*
 * Receives the result of the Google sign-out started in SessionManager.onConnected and calls
 * logout() whatever that result is, success or failure.
 */
package login2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class StatusResultCallback implements ResultCallback {
    public final SessionManager sessionManager;

    public StatusResultCallback(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onResult(Result result) {
        sessionManager.logout();
    }
}
