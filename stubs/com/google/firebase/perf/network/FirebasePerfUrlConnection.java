package com.google.firebase.perf.network;

/**
 * Stands in for Firebase Performance's URL connection instrumentation (firebase-perf is not
 * served): the connection is handed back as it is, unmeasured.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
