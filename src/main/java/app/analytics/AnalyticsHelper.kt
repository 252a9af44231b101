package app.analytics

import com.urbanairship.UAirship

/**
 * Tracks the screens of the manual logging flow.
 */
class AnalyticsHelper {
    fun trackScreen(screenName: String) {
        UAirship.shared().analytics.trackScreen(screenName)
    }
}
