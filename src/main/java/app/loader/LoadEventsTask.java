package app.loader;

import java.util.Map;

import app.analytics.AnalyticsQueue;

import com.lorriro.rest.model.analytics.ActivityLog;

import logging.Logger2;
import serialization.ActivityLogSerializer;

/**
 * Puts the events persisted in the queue's preferences back into its pending queue, so events
 * not yet sent survive a restart.
 */
public final class LoadEventsTask implements Runnable {

    public final AnalyticsQueue queue;

    public LoadEventsTask(AnalyticsQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        for (Map.Entry<String, ?> entry : queue.prefs.getAll().entrySet()) {
            try {
                ActivityLog log = ActivityLogSerializer.getGson().fromJson((String) entry.getValue(), ActivityLog.class);
                // An event added since the queue was created is already pending.
                if (!queue.pending.contains(log)) {
                    queue.pending.put(log);
                }
            } catch (Exception e) {
                Logger2.error(e, "Error loading event " + entry.getKey());
            }
        }
    }
}
