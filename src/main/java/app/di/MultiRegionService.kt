package app.di

import app.api.MultiRegionApi
import app.network.endpoint.EndpointConfig

/**
 * Has no body; callers reach the API and the error mapper through its fields.
 */
class MultiRegionService(
    @JvmField val api: MultiRegionApi,
    @JvmField val errorMapper: RestErrorMapper,
    private val networkConfig: EndpointConfig
)
