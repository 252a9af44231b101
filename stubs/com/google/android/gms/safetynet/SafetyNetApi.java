package com.google.android.gms.safetynet;

/**
 * Stand-in for com.google.android.gms:play-services-safetynet (not served here): the attestation
 * response type.
 */
public interface SafetyNetApi {

    class AttestationResponse {

        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
