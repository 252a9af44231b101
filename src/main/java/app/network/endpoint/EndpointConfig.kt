package app.network.endpoint

import com.lorriro.network.Endpoint
import com.lorriro.rest.model.multiregion.Region
import hd.NetworkPrefs

class EndpointConfig(
    availableEndpoints: EndpointSource,
    @JvmField val debugConfigPreferences: NetworkPrefs,
    initialEndpoint: Endpoint,
    private val networkPreferences: RegionPreferences,
) {

    var currentEndpoint: Endpoint = initialEndpoint

    // The checked string is empty, so only the endpoint count decides
    val hasMultipleEndpoints: Boolean = "".isEmpty() && availableEndpoints.getEndpoints().size != 1

    /** The endpoint the app is set to. */
    val config: Endpoint
        get() = currentEndpoint

    /** The stored region; without one, the current endpoint's gateway project, like getBaseUrl. */
    val region: Region
        get() = networkPreferences.getRegion() ?: Region(null, null, currentEndpoint.gatewayProjectId)

    fun getBaseUrl(): String {
        // Order: stored region backend_url, then the current endpoint's apiUrl if not blank, then
        // localhost.
        return networkPreferences.getRegion()?.backend_url?: if (!currentEndpoint.apiUrl.isBlank()) currentEndpoint.apiUrl else "http://localhost"
    }

    fun getFrontendUrl(): String {
        // Uses only the stored region and falls back to localhost.
        return  networkPreferences.getRegion()?.frontend_url ?: "http://localhost"
    }
}
