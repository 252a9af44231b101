/*
 * Shows one web page in a WebView inside a toolbar activity. onCreate inflates the layout and
 * works out the URL from the intent, either from a navigation target mapped to remote-config URLs
 * or from the NAME and URL extras. It then configures the WebView and loads the URL with a
 * device-type query parameter added. The inner UrlWebViewClient keeps http links in the WebView
 * and sends other links out through ACTION_VIEW before closing. Errors are recorded in loadFailed
 * so that onPageFinished can show a toast and finish. bindViews must run before the WebView is
 * configured, and readIntentExtras must run before loadUrl.
 */
package com.lorriro.ui.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import helpers.IntentExtensions
import app.base.ToolbarActivity
import app.config.RemoteConfigReader
import app.di.SessionHolder
import app.di.ConnectionStateChecker
import app.inject.AppComponent
import app.inject.AppComponentImpl
import component.ComponentProvider as LazyWrapper
import tasks.LoadEventsTask
import configuration.Configuration
import bindings.ChallengeParticipantsBinding
import logging.Logger
import androidx.viewbinding.ViewBindings as ViewLookup

open class WebviewActivity : ToolbarActivity() {

    lateinit var binding: ChallengeParticipantsBinding
    lateinit var appSettings: SessionHolder
    lateinit var sessionManager: Configuration
    lateinit var remoteConfig: RemoteConfigReader
    lateinit var connectionStateChecker: ConnectionStateChecker
    @JvmField var title: String? = null
    @JvmField var url: String? = null
    /**
     * Set by onReceivedError and never reset, so once set, the next page finish closes the
     * activity.
     */
    @JvmField var loadFailed: Boolean = false

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * The cast fails with ClassCastException for any other AppComponent; remoteConfig must be
     * assigned here before readIntentExtras reads it.
     */
    override fun injectComponent(appComponent: AppComponent) {
        (appComponent as AppComponentImpl).apply {
            trackerProvider.get().also { modelManager = it }
            LazyWrapper.wrap(managerAnalyticsProvider).also { managerAnalytics = it }
            loginManager = userSessionManager()
            appSettings = sessionHolder()
            sessionManager = sessionProvider.get()
            remoteConfig = remoteConfigReader()
            connectionStateChecker = interceptorProvider.get()
        }
    }

    override val pageLabel: String get() {
        val pages = mutableListOf("WebView")
        if (!url.isNullOrEmpty()) pages += url!!
        return pages.joinToString("/")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViews()

        readIntentExtras()
        setupToolbar()
        applyToolbarDefaults()
        setupActionBar()

        webView?.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                @Suppress("DEPRECATION")
                setAppCacheEnabled(true)
            }
            @Suppress("NewApi")
            WebView.setWebContentsDebuggingEnabled((this@WebviewActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            webViewClient = UrlWebViewClient()
        }

        loadUrl()
    }

    /**
     * Throws if the layout lacks R.id.webView, and fills the webView field that onCreate
     * configures next.
     */
    open fun bindViews() {
        val view = layoutInflater.inflate(R.layout.activity_webview, null, false)
        val webView = ViewLookup.findChildViewById(view, R.id.webView) as WebView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webView))
        binding = ChallengeParticipantsBinding(view as RelativeLayout, webView)
        setContentView(binding.root)
        this.webView = binding.webView
    }
    @JvmField var webView: WebView? = null
    open fun readIntentExtras() {
        intent?.apply {
            val target = IntentExtensions.getNavigationTarget(this, 1)
            // A non-empty navigation target takes precedence over the NAME and URL extras; an
            // unrecognised target leaves url null.
            if (!target.isNullOrEmpty()) {
                when (target) {
                    "privacy-policy" -> url = remoteConfig.supportFaqUrl
                    "terms-and-conditions" -> url = remoteConfig.supportFaqUrl
                    "faq-index" -> url = remoteConfig.helpUrl
                }
            } else {
                intent?.extras?.apply {
                    title = getString("NAME")
                    url = getString("URL")
                }
            }

        }

        if (url.isNullOrEmpty()) {
            // finish() only schedules closing, so onCreate goes on and loadUrl returns early while
            // url is null.
            finish()
        }
    }

    open fun loadUrl() {
        Logger.info("Original url: $url")

        val uri = Uri.parse(url ?: return).buildUpon().apply {
            // A link handed on by CustomTabsHelper carries it already.
            if (Uri.parse(url).getQueryParameter("device-type") == null)
                appendQueryParameter("device-type", "android")
        }.build().toString()
        Logger.info("Loading url: $uri")

        webView?.loadUrl(uri)
    }

    open fun setupActionBar() {
        supportActionBar?.apply {
            this.title = if (this@WebviewActivity.title.isNullOrBlank()) "" else this@WebviewActivity.title
        }
    }

    inner class UrlWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // Runs the follow-up task one second after the page has finished
            Handler().postDelayed(LoadEventsTask(this@WebviewActivity), 1000)
            if (loadFailed) {
                // Shows error_completing_request when a connection exists and error_no_network
                // otherwise, then closes.
                Toast.makeText(this@WebviewActivity, getString(if (connectionStateChecker.isConnected) R.string.error_completing_request else R.string.error_no_network), Toast.LENGTH_LONG).show()
                finish()
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            // Unsupported-scheme and unknown errors are ignored; every other code marks the load
            // as failed.
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME
                && errorCode != WebViewClient.ERROR_UNKNOWN) {
                Logger.error("Received critical error (failingUrl - error): " + failingUrl + " - " + description)
                loadFailed = true
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The default WebViewClient handling cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView, newUrl: String): Boolean {
            Logger.info("Url overridden. Now loading: $url")

            // http(s) links other than Google Play stay in the WebView
            if (newUrl.startsWith("http") || newUrl.startsWith("https")) {
                if (!newUrl.startsWith("https://play.google.com/")) {

                    // showProgress runs only when the target differs from the current url;
                    // returning true means the page is loaded here instead of by the WebView
                    // itself.
                    if (newUrl != url) {
                        url = newUrl
                        showProgress()
                    }

                    url?.let { view.loadUrl(it) }
                    return true
                }
            }

            // track navigation that leaves the WebView
            EventCategory.GLOBAL.apply {
                // A pageview event carrying the outgoing URL is tracked before the hand-off.
                managerAnalytics.get().trackValueEvent(this, EventAction.PAGEVIEW, newUrl)
            }

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(newUrl)
            try {
                // When no app can handle the URL, it is only logged; the activity finishes either
                // way.
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error("No activity found to handle url: $newUrl")
            }

            finish()

            return true
        }
    }
}
