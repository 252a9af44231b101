package app.network.endpoint

import com.lorriro.network.Endpoint
import hd.NetworkPrefs

class EndpointConfig(
    availableEndpoints: EndpointSource,
    private val debugConfigPreferences: NetworkPrefs,
    initialEndpoint: Endpoint,
    private val networkPreferences: RegionPreferences,
) {

    var currentEndpoint: Endpoint = initialEndpoint

    // The checked string is empty, so only the endpoint count decides
    val hasMultipleEndpoints: Boolean = "".isEmpty() && availableEndpoints.getEndpoints().size != 1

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
