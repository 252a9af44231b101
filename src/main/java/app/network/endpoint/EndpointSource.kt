/*
 * Gives the set of endpoints the app may connect to.
 */
package app.network.endpoint

import com.lorriro.network.Endpoint

interface EndpointSource {
    fun getEndpoints(): Set<Endpoint>
}
