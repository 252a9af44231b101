/*
 * Switches push on or off in UAirship. A received token enables the push and in-app automation
 * privacy features and user notifications, then sets the named user id to the text. Dismissal
 * clears those two features and disables notifications.
 */
package push

import callbacks.TextActionListener
import com.urbanairship.UAirship
import com.urbanairship.PrivacyManager
import logging.Logger2

class PushTokenListener : TextActionListener {

    override fun onTextAction(text: String) {
        Logger2.log("UA Token received")
        val privacy = UAirship.shared().privacyManager
        val enabled = privacy.enabledFeatures
        // OR adds the two feature bits while keeping every other enabled feature.
        privacy.enabledFeatures = (PrivacyManager.FEATURE_PUSH or PrivacyManager.FEATURE_IN_APP_AUTOMATION) or enabled
        UAirship.shared().pushManager.userNotificationsEnabled = true
        UAirship.shared().namedUser.id = text
    }

    override fun onDismiss() {
        val privacy = UAirship.shared().privacyManager
        val enabled = privacy.enabledFeatures
        // inv followed by AND clears only those two bits and leaves the other features unchanged.
        privacy.enabledFeatures = (PrivacyManager.FEATURE_PUSH or PrivacyManager.FEATURE_IN_APP_AUTOMATION).inv() and enabled
        UAirship.shared().pushManager.userNotificationsEnabled = false
    }
}
