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
{
    /** The endpoint settings; the eligibility check reads the gateway project of its config. */
    val configReader: EndpointConfig get() = networkConfig

    /** The endpoint settings; the password reset reads the gateway project of its region. */
    val regionManager: EndpointConfig get() = networkConfig
}
