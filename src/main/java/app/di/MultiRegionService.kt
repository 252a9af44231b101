package app.di

import app.api.MultiRegionApi
import app.network.endpoint.EndpointConfig
import com.lorriro.rest.model.multiregion.Region

/**
 * Has no body; callers reach the API and the error mapper through its fields.
 */
class MultiRegionService(
    @JvmField val api: MultiRegionApi,
    @JvmField val errorMapper: RestErrorMapper,
    private val networkConfig: EndpointConfig
)
{
    /** The eligibility check reads the gateway project of its config: the stored region's, as the password reset. */
    val configReader: RegionReader get() = RegionReader(networkConfig)

    class RegionReader(private val networkConfig: EndpointConfig) {
        val config: Region get() = networkConfig.region
    }

    /** The endpoint settings; the password reset reads the gateway project of its region. */
    val regionManager: EndpointConfig get() = networkConfig
}
