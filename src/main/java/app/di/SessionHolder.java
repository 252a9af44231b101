package app.di;

import session.Session;

/**
 * Holds the session provider and the error mapper together; both are fixed at construction.
 */
public class SessionHolder {

    public final zj.a_2<Session> sessionProvider;
    public final RestErrorMapper handler;

    public SessionHolder(zj.a_2<Session> sessionProvider, RestErrorMapper handler) {
        this.sessionProvider = sessionProvider;
        this.handler = handler;
    }
}
