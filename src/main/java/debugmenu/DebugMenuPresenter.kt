package debugmenu

import app.mvp.BasePresenter
import app.network.endpoint.EndpointSource
import com.lorriro.network.Endpoint
import configuration.Configuration

/**
 * The debug menu: the endpoints a debug build may switch between, and the one in use.
 */
class DebugMenuPresenter(
    val configuration: Configuration,
    val endpointProvider: EndpointProvider
) : BasePresenter<DebugMenuPresenter.DebugMenuView>() {

    interface DebugMenuView {
        fun selectEndpoint(endpoint: Endpoint)
    }

    class EndpointProvider(private val source: EndpointSource) {
        fun availableEndpoints(): List<Endpoint> = source.getEndpoints().toList()
    }
}
