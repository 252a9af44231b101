/*
 * A single listener class serves the three Help & Support rows, and the int passed in at
 * construction picks the action each click runs.
 */
package settings

import android.view.View
import app.browser.CustomTabsHelper
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.ui.settings.HelpAndSupportActivity

/**
 * The Help & Support rows: 0 the FAQs, 1 the terms of service, any other sends feedback.
 */
class ClickListener(private val activity: HelpAndSupportActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0 or 1 falls through to the contact link; 2 and -1 both end there.
        when (kind) {
            0 -> activity.openFaq()
            1 -> {
                CustomTabsHelper.openUrl(activity, activity.supportUrl, true)
                // The terms row is the only one that sends an analytics event.
                activity.trackEventWithAnalytics(EventCategory.HELP, EventAction.CLICK, EventLabel.TERMS)
            }
            else -> CustomTabsHelper.openUrl(activity, activity.remoteConfig.supportContactUrl, false)
        }
    }
}
