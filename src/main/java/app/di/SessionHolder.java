package app.di;

import api.ServerApi;

/**
 * Holds the session provider and the error mapper together; both are fixed at construction.
 */
public class SessionHolder {

    public final dagger.Lazy<ServerApi> sessionProvider;
    public final RestErrorMapper handler;

    public SessionHolder(dagger.Lazy<ServerApi> sessionProvider, RestErrorMapper handler) {
        this.sessionProvider = sessionProvider;
        this.handler = handler;
    }
}
