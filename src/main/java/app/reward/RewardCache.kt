package app.reward

import android.content.Context
import com.google.gson.Gson
import com.lorriro.rest.model.me.PointsMetadataResponse

/**
 * Keeps the rewards metadata and the referrer of the rewards screen on the device.
 */
class RewardCache(context: Context, private val gson: Gson) {

    private val preferences = context.getSharedPreferences("reward_cache", Context.MODE_PRIVATE)

    var metadata: PointsMetadataResponse?
        get() = preferences.getString(KEY_METADATA, null)?.let { gson.fromJson(it, PointsMetadataResponse::class.java) }
        set(value) = preferences.edit().putString(KEY_METADATA, value?.let { gson.toJson(it) }).apply()

    var referrer: String?
        get() = preferences.getString(KEY_REFERRER, null)
        set(value) = preferences.edit().putString(KEY_REFERRER, value).apply()

    /**
     * The name the rewards programme gives its points, or null before the metadata is loaded.
     */
    fun showPoints(): String? = metadata?.pointsLabel

    companion object {
        private const val KEY_METADATA = "key_points_metadata"
        private const val KEY_REFERRER = "key_referrer"
    }
}
