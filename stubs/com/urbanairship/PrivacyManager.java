// Stands in for com.urbanairship.PrivacyManager of the Airship SDK (urbanairship-core is not served):
// the set of enabled features, kept in memory.
package com.urbanairship;

public class PrivacyManager {

    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_PUSH = 4;

    private int enabledFeatures;

    public int getEnabledFeatures() {
        return enabledFeatures;
    }

    public void setEnabledFeatures(int features) {
        enabledFeatures = features;
    }

    public boolean isEnabled(int... features) {
        for (int feature : features) {
            if ((enabledFeatures & feature) != feature) return false;
        }
        return true;
    }
}
