package measurement;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

// Stands for a library-internal type (app measurement): a tracker with its handler and the service it
// reports to, whose config answers flags and whose settings hold the pending flag.
public class MeasurementTracker {
    public final Service service;
    public Handler handler;

    public MeasurementTracker(Service service) {
        this.service = service;
    }

    public void prepare() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static class Service {
        public final Config config = new Config();
        private final Settings settings = new Settings();

        public Settings getSettings() {
            return settings;
        }
    }

    public static class Config {
        public boolean isEnabled(String scope, MeasurementFlags.Flag flag) {
            return flag.defaultValue;
        }
    }

    public static class Settings {
        public final AtomicBoolean pendingFlag = new AtomicBoolean();
    }
}
