// Stands in for the Samsung Health Data SDK (a developer download, not served here). There is no
// Samsung Health app to talk to: what the "phone" holds is set by a run or a test through the
// static fields of HealthDataStore.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

public class HealthConnectionErrorResult {

    public static final int PLATFORM_NOT_INSTALLED = 2;

    private final int errorCode;

    public HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void resolve(Activity activity) {
    }
}
