package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for com.google.android.gms:play-services-safetynet (not served here): the entry point
 * that hands out the attestation client.
 */
public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
