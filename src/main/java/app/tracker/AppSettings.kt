/*
 * Builds one PreferencesStore from the context and configuration and exposes it under several
 * field names. A few values are read and written through its encrypted preferences, while the
 * region config goes as Gson JSON into the separate RegionPreferences store.
 */
package app.tracker

import android.content.Context
import androidx.core.content.edit
import configuration.Configuration
import app.network.endpoint.RegionPreferences
import com.lorriro.rest.model.multiregion.Region

class AppSettings(context: Context,
                  configuration: Configuration,
                  networkPreferences: RegionPreferences) {

    val preferences: PreferencesStore = PreferencesStore(context, configuration)
    private val networkPreferences: RegionPreferences = networkPreferences

    /**
     * The same preferences store, under the names the account code reads it by.
     */
    @JvmField
    val store: PreferencesStore = preferences

    @JvmField
    val storage: PreferencesStore = preferences

    @JvmField
    val preferencesStore: PreferencesStore = preferences

    val deviceSensorsAccountName: String
        get() {
            // Gives an empty string when nothing is stored; the elvis also turns a null from the
            // platform-typed getString into that empty string.
            return preferences.encryptedPrefs.getString("deviceSensorsTrackingAccountName", "") ?: ""
        }

    /** Keeps the Google account the phone's step tracking signed in with. */
    fun setDeviceSensorsAccountName(name: String) {
        preferences.encryptedPrefs.edit().putString("deviceSensorsTrackingAccountName", name).apply()
    }

    fun setRegionConfig(region: Region) {
        // The region is serialized with the RegionPreferences' own Gson and saved with apply, so
        // the disk write happens asynchronously after this returns.
        networkPreferences.preferences.edit()
                .putString("key_region_config", networkPreferences.gson.toJson(region))
                .apply()
    }

    fun getFlag(key:String):Boolean {
        // Keys that were never set read as false.
        return preferences.encryptedPrefs.getBoolean(key,false)
    }
    fun setFlag(key:String, value: Boolean) {
        // The androidx edit extension defaults to apply, so the write is asynchronous, like the
        // other setters here.
        preferences.encryptedPrefs.edit { putBoolean(key,value) }
    }
}
