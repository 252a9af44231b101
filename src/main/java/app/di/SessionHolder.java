package app.di;

import api.ServerApi;

/**
 * Holds the session provider and the error mapper together; both are fixed at construction.
 */
public class SessionHolder {

    public final dagger.Lazy<ServerApi> sessionProvider;
    public final RestErrorMapper handler;
    /** The same lazy session API, under the name the terms click reads. */
    public final dagger.Lazy<ServerApi> client;

    public SessionHolder(dagger.Lazy<ServerApi> sessionProvider, RestErrorMapper handler) {
        this.sessionProvider = sessionProvider;
        this.handler = handler;
        this.client = sessionProvider;
    }

    /** The same lazy session API, under the name the data-privacy click reads. */
    public dagger.Lazy<ServerApi> getService() {
        return sessionProvider;
    }
}
