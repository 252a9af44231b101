// Stands in for com.urbanairship.push.PushProvider of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.push;

public interface PushProvider {

    int AMAZON_PLATFORM = 1;
    int ANDROID_PLATFORM = 2;

    /** AMAZON_PLATFORM or ANDROID_PLATFORM. */
    int getPlatform();
}
