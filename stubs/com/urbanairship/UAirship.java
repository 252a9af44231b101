// Stands in for com.urbanairship.UAirship of the Airship SDK (urbanairship-core is not served). The
// application calls takeOff once; the static accessors then answer from its context.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class UAirship {

    private static Application application;

    public static void takeOff(Application app) {
        application = app;
        // One take-off a process: a fresh start keeps nothing of an earlier one.
        shared = new UAirship();
    }

    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("TakeOff must be called first.");
        }
        return application.getApplicationContext();
    }

    public static String getPackageName() {
        return getApplicationContext().getPackageName();
    }

    public static PackageManager getPackageManager() {
        return getApplicationContext().getPackageManager();
    }

    private static UAirship shared = new UAirship();
    private final PrivacyManager privacyManager = new PrivacyManager();
    private final com.urbanairship.push.PushManager pushManager = new com.urbanairship.push.PushManager();
    private final com.urbanairship.push.NamedUser namedUser = new com.urbanairship.push.NamedUser();
    private final com.urbanairship.analytics.Analytics analytics = new com.urbanairship.analytics.Analytics();

    /**
     * This returns an instance even before takeOff, unlike Airship, where shared() throws
     * IllegalStateException when takeOff was not called.
     */
    public static UAirship shared() {
        return shared;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public com.urbanairship.push.PushManager getPushManager() {
        return pushManager;
    }

    public com.urbanairship.push.NamedUser getNamedUser() {
        return namedUser;
    }

    public com.urbanairship.analytics.Analytics getAnalytics() {
        return analytics;
    }

    private com.urbanairship.actions.DeepLinkListener deepLinkListener;

    public void setDeepLinkListener(com.urbanairship.actions.DeepLinkListener listener) {
        this.deepLinkListener = listener;
    }

    public com.urbanairship.actions.DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }
}
