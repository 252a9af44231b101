/*
 * A DataHolder over the private tracker_connection_preferences file, set up for a Long under the
 * name fte_tracker_connected.
 */
package app.tracker

import android.content.Context
import app.viewstate.DataHolder
import com.google.gson.Gson

class TrackerConnectionPreferences(context: Context, gson: Gson) : DataHolder(context.getSharedPreferences("tracker_connection_preferences", Context.MODE_PRIVATE), gson,
        Long::class, "fte_tracker_connected")
