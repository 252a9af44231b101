// Stands in for com.urbanairship.analytics.AppForegroundEvent of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.analytics;

public class AppForegroundEvent extends Event {

    public AppForegroundEvent(long timeMilliseconds) {
        super(timeMilliseconds);
    }
}
