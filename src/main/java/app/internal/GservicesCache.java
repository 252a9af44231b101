package app.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Stands for a library-internal cache (Play services Gservices): values read from the Gservices provider,
// dropped when invalidated is set. version ties each write to the cache generation it was read in.
public final class GservicesCache {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean invalidated = new AtomicBoolean();
    public static final String[] prefixes = new String[0];
    public static HashMap<String, String> stringCache;
    public static final HashMap<String, Long> longValues = new HashMap<>();
    public static final HashMap<String, Integer> intValues = new HashMap<>();
    public static final HashMap<String, Boolean> booleanValues = new HashMap<>();
    public static final HashMap<String, Float> floatValues = new HashMap<>();
    public static Object version;

    private GservicesCache() {
    }

    public static void putIfCurrent(Object snapshot, String key, String value) {
        synchronized (GservicesCache.class) {
            if (snapshot == version) {
                stringCache.put(key, value);
            }
        }
    }
}
