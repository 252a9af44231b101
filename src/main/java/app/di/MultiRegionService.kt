package app.di

import app.api.MultiRegionApi
import app.network.endpoint.EndpointConfig

/**
 * Has no body; the three dependencies are kept only as private properties.
 */
class MultiRegionService(
    private val apiMultiRegion: MultiRegionApi,
    private val errorMapper: RestErrorMapper,
    private val networkConfig: EndpointConfig
)
