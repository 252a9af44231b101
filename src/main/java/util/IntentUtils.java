package util;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Reads deep-link intents.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** The path segment at [index] of the intent's URI, or null when there is none. */
    public static String getPathSegment(Intent intent, int index) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return null;
        List<String> segments = data.getPathSegments();
        return index < segments.size() ? segments.get(index) : null;
    }
}
