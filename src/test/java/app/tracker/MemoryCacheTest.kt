/*
 * Builds a MemoryCache whose maximum entry age comes from the Timeline in a ServerConfig's local
 * model, then checks put and get against that age. The config API never emits, so only the model
 * set in cache is read.
 */
package app.tracker

import app.api.ApiConfig
import app.config.RemoteConfigReader
import app.network.endpoint.EndpointConfig
import com.lorriro.remoteconfig.lorriro.ConfigModel
import com.lorriro.remoteconfig.lorriro.Timeline
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import server.ServerConfig

class MemoryCacheTest {

    private val api = object : ApiConfig {
        override fun getConfig(partner: String, organisation: String?): Single<ConfigModel> = Single.never()
    }

    /** The cache reads only the loaded config model; the endpoint settings are not used here. */
    private fun cache(maxCacheSeconds: Long?): MemoryCache {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").run {
            isAccessible = true
            get(null) as sun.misc.Unsafe
        }
        // allocateInstance creates the object without running any constructor, so its fields keep
        // default values and no Android context is needed.
        val endpointConfig = unsafe.allocateInstance(EndpointConfig::class.java) as EndpointConfig
        val serverConfig = ServerConfig(api, endpointConfig)
        if (maxCacheSeconds != null) {
            // With null, the model stays as ServerConfig starts it, which the first two tests use
            // as the default age.
            serverConfig.localConfig.model = ConfigModel(timeline = Timeline(true, true, 3, maxCacheSeconds))
        }
        return MemoryCache(RemoteConfigReader(serverConfig))
    }

    @Test
    fun storedValueIsReturnedWithinTheDefaultAge() {
        val cache = cache(null)
        cache.put("timeline_cache", listOf("a", "b"))

        assertEquals(listOf("a", "b"), cache.get<List<String>>("timeline_cache"))
    }

    @Test
    fun unknownKeyGivesNull() {
        assertNull(cache(null).get<String>("nothing"))
    }

    @Test
    fun entryExactlyMaxAgeOldStillCounts() {
        val cache = cache(0)
        cache.put("k", "v")

        // An age of 0 seconds against a maximum of 0 still returns the value, so the age check
        // includes equality.
        assertEquals("v", cache.get<String>("k"))
    }

    @Test
    fun entryOlderThanTheConfiguredAgeExpires() {
        val cache = cache(0)
        cache.put("k", "v")
        // The wait is 1100 ms rather than 1000, so the entry is past one second old when read.
        Thread.sleep(1100)

        assertNull(cache.get<String>("k"))
    }
}
