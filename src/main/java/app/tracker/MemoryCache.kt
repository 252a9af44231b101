/*
 * Keeps values in memory by string key with the time each was stored. A value is returned only
 * while its age is within a limit taken from remote config.
 */
package app.tracker

import java.util.HashMap
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import app.config.RemoteConfigReader

open class MemoryCache constructor(private val remoteConfig: RemoteConfigReader) {

    private val values = HashMap<String, Any>()
    private val timestamps = HashMap<String, Instant>()

    operator fun <T : Any> get(key: String): T? {
        return timestamps[key]?.let {
            // Age of the entry since it was stored
            val duration = Duration.between(it, Instant.now())
            // Defaults to 300 seconds without a timeline model. For example, an entry stored 299 s
            // ago is returned and one stored 301 s ago gives null.
            val maxAge = remoteConfig.serverConfig.holder.model?.timeline?.maxCacheSeconds ?: 5 * 60L

            if (duration.seconds <= maxAge) {
                // The caller chooses T; with erasure a wrong type only fails where the value is
                // used.
                @Suppress("UNCHECKED_CAST")
                return values[key] as T
            }
            // Expired entries stay in both maps and are only hidden; a later put overwrites them.
            // Unknown keys also give null.
            return null
        }
    }

    fun <T> put(key: String, value: T) {
        timestamps[key] = Instant.now()
        values[key] = value as Any
    }
}
