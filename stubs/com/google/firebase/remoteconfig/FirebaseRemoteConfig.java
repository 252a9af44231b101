// Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here).
// Holds the in-app defaults (setDefaultsAsync) and the active values; a fetch brings the values
// the "server" side holds (serve(...), empty unless a run or test puts values there), and
// activate makes the fetched values active. Values are read active first, then defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Map<String, String> served = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1L;

    /**
     * No FirebaseApp is needed here, whereas the library's getInstance throws
     * IllegalStateException when the default app isn't initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** What the next fetch brings from the config server. */
    public static synchronized void serve(Map<String, String> values) {
        served.clear();
        served.putAll(values);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    /** Fetches unless the last successful fetch is younger than the interval. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (fetchTimeMillis >= 0 && now - fetchTimeMillis < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(null);
        }
        synchronized (FirebaseRemoteConfig.class) {
            // The fetch copies whatever serve last put in and never fails, whereas the library's
            // fetch asks the config server and can fail.
            fetched = new HashMap<>(served);
        }
        fetchTimeMillis = now;
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) {
            return new Value(active.get(key), VALUE_SOURCE_REMOTE);
        }
        if (defaults.containsKey(key)) {
            return new Value(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new Value("", VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String raw;
        private final int source;

        Value(String raw, int source) {
            this.raw = raw;
            this.source = source;
        }

        @Override
        public long asLong() {
            return source == VALUE_SOURCE_STATIC ? 0L : Long.parseLong(raw.trim());
        }

        @Override
        public double asDouble() {
            return source == VALUE_SOURCE_STATIC ? 0d : Double.parseDouble(raw.trim());
        }

        @Override
        public String asString() {
            return raw;
        }

        @Override
        public boolean asBoolean() {
            // A value matching no true word gives false here, whereas the library throws
            // IllegalArgumentException when a value is neither a true nor a false word.
            return source != VALUE_SOURCE_STATIC && TRUE.matcher(raw.trim()).matches();
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
