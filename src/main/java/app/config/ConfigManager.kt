package app.config

import android.content.Context
import app.network.endpoint.EndpointConfig
import com.cigna.bodyandmind.R

/**
 * Build settings read at start-up for the endpoint the app is set to.
 */
class ConfigManager(private val context: Context, val endpointConfig: EndpointConfig) {

    /** The AppsFlyer key of this build; empty when none is configured, which skips tracking. */
    fun getAppsFlyerKey(): String = context.getString(R.string.appsflyer_key)
}
