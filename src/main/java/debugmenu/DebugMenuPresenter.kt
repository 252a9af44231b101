package debugmenu

import app.mvp.BasePresenter
import app.network.endpoint.EndpointConfig
import app.network.endpoint.EndpointSource
import com.lorriro.network.Endpoint
import configuration.Configuration
import server.ServerConfig

/**
 * The debug menu: the endpoints a debug build may switch between, and the one in use.
 */
class DebugMenuPresenter(
    val configuration: Configuration,
    val endpointProvider: EndpointProvider
) : BasePresenter<DebugMenuPresenter.DebugMenuView>() {

    interface DebugMenuView {
        fun selectEndpoint(endpoint: Endpoint)

        /** Told after a chosen endpoint is stored (CallbackDispatcher 10). */
        fun onEndpointChanged(endpoint: Endpoint) = selectEndpoint(endpoint)
    }

    /** The endpoint in use and the config server; CallbackDispatcher 10 stores a chosen endpoint and refetches the config. */
    lateinit var endpointConfig: EndpointConfig
    lateinit var serverConfig: ServerConfig

    class EndpointProvider(private val source: EndpointSource) {
        fun availableEndpoints(): List<Endpoint> = source.getEndpoints().toList()
    }
}
