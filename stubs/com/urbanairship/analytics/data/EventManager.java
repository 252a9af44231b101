// Stands in for com.urbanairship.analytics.data.EventManager of the Airship SDK (urbanairship-core
// is not served). There is no Airship server here, so an upload is only logged.
package com.urbanairship.analytics.data;

import android.util.Log;

import java.util.concurrent.TimeUnit;

public class EventManager {

    public final Object lock = new Object();
    public final EventStore store = new EventStore();

    public void scheduleUpload(long delay, TimeUnit timeUnit) {
        Log.d("Airship", store.events.size() + " analytics events to upload in " + timeUnit.toMillis(delay) + " ms");
    }
}
