package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback2.ErrorMessages;
import serialization.ActivityLogSerializer;
import app.loader.LoadEventsTask;
import logging.Logger2;

import com.lorriro.rest.model.analytics.ActivityLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Store and retrieve analytics events. They will be persisted until sent and successfully registered
 * on the server.
 */

public class AnalyticsQueue {

    /**
     * Single thread, so the load task and any later tasks run one at a time.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public SharedPreferences prefs;
    public BlockingQueue<ActivityLog> pending;

    public AnalyticsQueue(Context context) {
        prefs = context.getSharedPreferences("AnalyticsStore", Context.MODE_PRIVATE);
        pending = new LinkedBlockingQueue<>();
        executor.execute(new LoadEventsTask(this));
    }

    /**
     * Add event to queue.
     *
     * @param entry Activity log to add.
     */
    public void addEvent(ActivityLog entry) {
        try {
            // Unbounded queue, so put never blocks. The event is queued before it is persisted, so
            // a serialization failure leaves it in memory only.
            pending.put(entry);
            String key = entry.getUniqueKey();
            // commit writes synchronously under the unique key that the sync callback later
            // removes.
            prefs.edit().putString(key, ActivityLogSerializer.getInstance().serialize(entry)).commit();
        } catch (Exception e) {
            // Errors are logged and swallowed; callers never see them.
            Logger2.error(ErrorMessages.appendMessage(e, new StringBuilder("Error adding event to queue: ")));
        }
    }

    /**
     * Remove sent events from the queue and from the persisted store.
     *
     * @param entries Activity logs the server has registered.
     */
    public void clearLogs(java.util.Collection<ActivityLog> entries) {
        for (ActivityLog entry : entries) {
            pending.remove(entry);
            prefs.edit().remove(entry.getUniqueKey()).commit();
        }
        Logger2.info("Analytics successfully sent");
    }
}
