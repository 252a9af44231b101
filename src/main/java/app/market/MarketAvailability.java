/*
 * Reports whether Firebase Messaging and a Play Store app are present, and caches each answer in a
 * static Boolean so each probe normally runs once per process. A null field means the check hasn't
 * run yet, and the first result is returned on every later call.
 */
package app.market;

import android.content.Context;
import android.content.pm.PackageManager;

public class MarketAvailability {
    public static Boolean firebaseAvailable;
    public static Boolean playStoreAvailable;

    public static boolean hasFirebase() {
        if (firebaseAvailable == null) {
            try {
                // Loading the Firebase Messaging class is the probe. Reaching the next line records
                // true.
                Class.forName("com.google.firebase.messaging.FirebaseMessaging");
                firebaseAvailable = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                firebaseAvailable = Boolean.FALSE;
            }
        }
        return firebaseAvailable.booleanValue();
    }

    /**
     * The context is used only on the first call, and later calls return the cached answer
     * whatever context is passed.
     */
    public static boolean hasPlayStore(Context context) {
        if (playStoreAvailable == null) {
            boolean found = false;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, and
                // flags 0 asks for no extra package details.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // The second package name is tried only when the first is missing, and either one
            // counts as present.
            if (!found) {
                try {
                    context.getPackageManager().getPackageInfo("com.google.market", 0);
                    found = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            playStoreAvailable = found;
        }
        return playStoreAvailable.booleanValue();
    }
}
