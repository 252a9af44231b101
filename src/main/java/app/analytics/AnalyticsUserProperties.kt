package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the app's events, sign-ups and user properties to Firebase Analytics. Built without an
 * instance, it sends nothing.
 */
class AnalyticsUserProperties @JvmOverloads constructor(
        private val firebaseAnalytics: FirebaseAnalytics? = null
) : ErrorReporter() {

    /** The Firebase instance itself, for callers that log an event by name. */
    @JvmField
    val analytics = firebaseAnalytics

    fun trackSignUp(type: String) {
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, type)
        })
    }

    fun trackEvent(category: String, action: String, label: String?) {
        firebaseAnalytics?.logEvent(category, Bundle().apply {
            putString("action", action)
            putString("label", label)
        })
    }

    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics?.setUserProperty(name, value)
    }
}
