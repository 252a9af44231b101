/*
 * Supplies a token three ways: synchronously, as a Play services Task, or through a listener
 * callback.
 */
package login;

import com.google.android.gms.tasks.Task;

public interface TokenSource {
    String getToken();
    Task<String> getTokenObservable();
    void   fetchToken(TokenListener tokenRequest);

    interface TokenListener {
        void onToken(String token);
    }
}
