/*
 * Offers one fixed endpoint, so exactly one is available.
 */
package app.network.endpoint

import com.lorriro.network.Endpoint

class DefaultEndpointSource : EndpointSource {

    override fun getEndpoints() = setOf(Endpoint.CIGNA_PRODUCTION)
}
