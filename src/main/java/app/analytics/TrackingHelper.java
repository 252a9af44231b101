package app.analytics;

import app.analytics2.Tracker2;

public final class TrackingHelper {

    /**
     * Tracks eventName first, then returns screenName + contextText. Java string concatenation
     * turns null parts into "null".
     */
    public static String trackAndConcat(Tracker2 tracker, String eventName, String screenName, String contextText) {
        tracker.track(eventName);
        return screenName + contextText;
    }
}
