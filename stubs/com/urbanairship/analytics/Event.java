// Stands in for com.urbanairship.analytics.Event of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.analytics;

public abstract class Event {

    private final long timeMilliseconds;

    protected Event(long timeMilliseconds) {
        this.timeMilliseconds = timeMilliseconds;
    }

    public long getTimeMilliseconds() {
        return timeMilliseconds;
    }
}
