package server

import app.api.ApiConfig
import app.di.ErrorMapper2
import app.network.endpoint.EndpointConfig
import auth.challenge.MappingFunction
import config.LocalConfig
import io.reactivex.Completable

/**
 * The configuration the config server holds for the current endpoint's partner and, once known,
 * the user's organisation; the last one loaded is kept in [localConfig].
 */
class ServerConfig(private val api: ApiConfig, private val endpointConfig: EndpointConfig) {

    @JvmField
    val localConfig = LocalConfig()

    val holder: LocalConfig
        get() = localConfig

    /** The same [localConfig], under the name the home, rewards and FAQ code reads it by. */
    @JvmField
    val configHolder: LocalConfig = localConfig

    /** Maps a failed config call to the error its callers get; without a mapper the error passes as it is. */
    @JvmField
    var errorMapper = ConfigErrorMapper(null)

    class ConfigErrorMapper(private val mapper: ErrorMapper2?) {
        fun map(throwable: Throwable): Throwable = mapper?.mapError(throwable) ?: throwable
    }

    /** Loads the config for provider (an organisation id, or null for the partner's own). */
    fun fetchConfig(provider: String? = null): Completable {
        return api.getConfig(endpointConfig.currentEndpoint.configServerPartnerName, provider)
            .map<Any>(MappingFunction(this, provider))
            .ignoreElement()
    }

    fun loadServerConfigForOrgPartner(organisationId: String? = null): Completable = fetchConfig(organisationId)

    fun setOrganisation(organisationId: String): Completable = fetchConfig(organisationId)

    /** True until a config is loaded, and when the one loaded is for another organisation. */
    fun isReloadRequired(organisationId: String?): Boolean =
        localConfig.model == null || localConfig.provider != (organisationId ?: "")
}
