package app.internal;

import android.database.ContentObserver;

// Stands for a library-internal observer (Play services Gservices): a change marks the cached values stale.
public class GservicesObserver extends ContentObserver {
    public GservicesObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        GservicesCache.invalidated.set(true);
    }
}
