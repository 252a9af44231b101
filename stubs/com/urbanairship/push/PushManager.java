// Stands in for com.urbanairship.push.PushManager of the Airship SDK (urbanairship-core is not
// served): whether the user gets notifications, and who hears of a push.
package com.urbanairship.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    private boolean userNotificationsEnabled;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    /** The push service's side: a push arrives and its notification is posted; the listeners hear of it. */
    public void deliverPush(PushMessage message) {
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, true);
        }
    }

    /** The user opens a push's notification: its deep link action ("^d") goes to the deep link listener. */
    public void openNotification(PushMessage message) {
        String deepLink = message.getPushBundle().getString("^d");
        com.urbanairship.actions.DeepLinkListener listener = com.urbanairship.UAirship.shared().getDeepLinkListener();
        if (deepLink != null && listener != null) {
            listener.onDeepLink(deepLink);
        }
    }
}
