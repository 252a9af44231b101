// Stands in for com.urbanairship.analytics.Analytics of the Airship SDK (urbanairship-core is not
// served): screens go to the log, events to an in-memory store.
package com.urbanairship.analytics;

import android.util.Log;

import com.urbanairship.PrivacyManager;
import com.urbanairship.analytics.data.EventManager;

public class Analytics {

    public final EventManager eventManager = new EventManager();
    public final PrivacyManager features = new PrivacyManager();
    public String conversionSendId;
    public String conversionMetadata;
    private String sessionId;

    public void trackScreen(String screen) {
        Log.d("Airship", "screen " + screen);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void addEvent(Event event) {
        synchronized (eventManager.lock) {
            eventManager.store.events.add(event);
        }
    }

    public void onBackground(long milliseconds) {
        Log.d("Airship", "background at " + milliseconds + ", session " + sessionId);
    }
}
