// Stands in for the Airship SDK's analytics event table (urbanairship-core is not served): the
// events waiting for upload, kept in memory.
package com.urbanairship.analytics.data;

import com.urbanairship.analytics.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventStore {

    public final String tableName = "events";
    public final List<Event> events = new CopyOnWriteArrayList<>();

    /** Deletes every event of the table; the stand-in keeps no columns to match a where clause on. */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int count = events.size();
        events.clear();
        return count;
    }
}
