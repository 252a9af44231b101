package login;

import t7.AsyncResult;

/**
 * Gives the token synchronously, as an async result, or through a listener.
 */
public interface TokenSource {
    String getToken();
    AsyncResult<String> getTokenObservable();
    void   fetchToken(TokenListener tokenRequest);

    interface TokenListener {
        void onToken(String token);
    }
}
