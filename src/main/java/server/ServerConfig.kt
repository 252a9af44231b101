package server

import app.api.ApiConfig
import app.di.ErrorMapper2
import app.network.endpoint.EndpointConfig
import auth.challenge.MappingFunction
import com.google.gson.Gson
import com.lorriro.remoteconfig.lorriro.ConfigModel
import config.LocalConfig
import hd.NetworkPrefs
import io.reactivex.Completable

/**
 * The configuration the config server holds for the current endpoint's partner and, once known,
 * the user's organisation; the last one loaded is kept in [localConfig] and stored with the
 * network settings, so a fresh process reads it back when it builds this.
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

    private val store = (endpointConfig.debugConfigPreferences as NetworkPrefs?)?.preferences

    init {
        store?.getString(KEY_CONFIG, null)?.let {
            localConfig.model = Gson().fromJson(it, ConfigModel::class.java)
            localConfig.timestamp = store.getLong(KEY_TIMESTAMP, 0)
            localConfig.provider = store.getString(KEY_PROVIDER, "") ?: ""
        }
    }

    class ConfigErrorMapper(private val mapper: ErrorMapper2?) {
        fun map(throwable: Throwable): Throwable = mapper?.mapError(throwable) ?: throwable
    }

    /** Loads the config for provider (an organisation id, or null for the partner's own). */
    fun fetchConfig(provider: String? = null): Completable {
        return api.getConfig(endpointConfig.currentEndpoint.configServerPartnerName, provider)
            .map<Any>(MappingFunction(this, provider))
            .doOnSuccess {
                store?.edit()?.putString(KEY_CONFIG, Gson().toJson(localConfig.model))
                    ?.putLong(KEY_TIMESTAMP, localConfig.timestamp)?.putString(KEY_PROVIDER, localConfig.provider)?.apply()
            }
            .ignoreElement()
    }

    fun loadServerConfigForOrgPartner(organisationId: String? = null): Completable = fetchConfig(organisationId)

    fun setOrganisation(organisationId: String): Completable = fetchConfig(organisationId)

    /** True until a config is loaded, and when the one loaded is for another organisation. */
    fun isReloadRequired(organisationId: String?): Boolean =
        localConfig.model == null || localConfig.provider != (organisationId ?: "")

    private companion object {
        const val KEY_CONFIG = "key_server_config"
        const val KEY_TIMESTAMP = "key_server_config_timestamp"
        const val KEY_PROVIDER = "key_server_config_provider"
    }
}
