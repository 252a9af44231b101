// Stands in for com.urbanairship.push.PushMessage of the Airship SDK (urbanairship-core is not
// served): a received push and its payload.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
