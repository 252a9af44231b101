package v4;

import android.os.Binder;

import app.internal.ValueQuery;

// Stands for a library-internal helper (Play services): runs a query under the app's own calling identity.
public final class QueryRunner {
    private QueryRunner() {
    }

    public static Object run(ValueQuery query) {
        long token = Binder.clearCallingIdentity();
        try {
            return query.queryValue();
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
