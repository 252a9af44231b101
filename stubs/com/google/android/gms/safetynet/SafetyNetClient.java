package com.google.android.gms.safetynet;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for com.google.android.gms:play-services-safetynet (not served here). There is no
 * attestation service to ask, so the device is never vouched for: every attestation answers with
 * an unsigned token whose verdict has basicIntegrity and ctsProfileMatch false.
 */
public class SafetyNetClient {

    public SafetyNetClient(Context context) {
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        String header = "{\"alg\":\"none\"}";
        String payload = "{\"nonce\":\"" + encode(nonce) + "\",\"timestampMs\":" + System.currentTimeMillis()
                + ",\"basicIntegrity\":false,\"ctsProfileMatch\":false}";
        String jws = encode(header.getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.getBytes(StandardCharsets.UTF_8)) + ".";
        return Tasks.forResult(new SafetyNetApi.AttestationResponse(jws));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
