/*
 * Takes its dependencies but stores none of them, so instances expose no members.
 */
package app.di

import api.PartnersApi
import configuration.Configuration
import app.network.endpoint.EndpointConfig

class PartnersService(
    apiPartners: PartnersApi,
    configuration: Configuration,
    errorMapper: RestErrorMapper,
    networkConfig: EndpointConfig
) {
}
