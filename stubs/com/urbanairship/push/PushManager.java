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
}
