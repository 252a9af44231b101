package com.lorriro.rest.model.trackers

import android.content.Context
import android.widget.ImageView
import com.lorriro.rest.model.icons.IconsInfo
import helpers.ImageUtils
import tracking.device.DeviceStepTracker

/**
 * Locally cached tracker names and connection states. The phone's own tracker is connected while
 * device step tracking is on.
 */
class TrackersInfo(
    context: Context,
    private val deviceStepTracker: DeviceStepTracker,
    private val icons: IconsInfo
) {

    /**
     * Sync states of a tracker; each compares by its string.
     */
    enum class SyncStatus(private val value: String) {
        CONNECTED("connected"),
        DISCONNECTED("disconnected");

        override fun toString(): String = value
    }

    private val preferences = context.getSharedPreferences("trackers_info", Context.MODE_PRIVATE)

    fun hasData(): Boolean = preferences.all.isNotEmpty()

    fun hasTrackerNames(): Boolean = preferences.all.keys.any { it.startsWith(KEY_NAME) }

    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Stores the names of [trackers] and their connection states: a tracker that has synced is connected.
     */
    fun save(trackers: List<Tracker>) {
        val editor = preferences.edit()
        trackers.forEach {
            editor.putString(KEY_NAME + it.id, it.name)
            editor.putString(KEY_STATUS + it.id, (if (it.lastSync != null) SyncStatus.CONNECTED else SyncStatus.DISCONNECTED).toString())
        }
        editor.apply()
    }

    fun isConnected(tracker: Tracker): Boolean =
        if (tracker.isLorriroApp) {
            deviceStepTracker.isDeviceSensorsTracking()
        } else {
            preferences.getString(KEY_STATUS + tracker.id, null) == SyncStatus.CONNECTED.toString()
        }

    /**
     * The cached name, or the id itself when the tracker is not cached.
     */
    @JvmOverloads
    fun getTrackerName(trackerId: String?, context: Context? = null): String =
        preferences.getString(KEY_NAME + trackerId, null) ?: trackerId ?: ""

    fun getTrackerIconUrl(trackerId: String?): String? =
        icons.getIcon(IconsInfo.IconType.TRACKER, trackerId)?.smallUrl

    companion object {
        private const val KEY_NAME = "name_"
        private const val KEY_STATUS = "status_"

        @JvmStatic
        fun setupTrackerIcon(context: Context, icons: IconsInfo, imageView: ImageView, trackerId: String?) {
            val url = icons.getIcon(IconsInfo.IconType.TRACKER, trackerId)?.smallUrl
            ImageUtils.loadInto(context, ImageUtils.getUrl(url), imageView, ImageView.ScaleType.FIT_CENTER, -1, true)
        }
    }
}
