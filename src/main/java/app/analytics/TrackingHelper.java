/*
 * Records eventName as a screen view with the tracker, then returns screenName followed by
 * contextText.
 */
package app.analytics;

import com.urbanairship.analytics.Analytics;

public final class TrackingHelper {

    public static String trackAndConcat(Analytics tracker, String eventName, String screenName, String contextText) {
        tracker.trackScreen(eventName);
        return screenName + contextText;
    }
}
