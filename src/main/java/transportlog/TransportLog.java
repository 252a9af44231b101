package transportlog;

import android.util.Log;

/**
 * Logging of the transport runtime: every tag gets the runtime's prefix.
 */
public final class TransportLog {

    private TransportLog() {
    }

    public static String tag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void debug(String tag, String format, Object arg) {
        String logTag = tag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
