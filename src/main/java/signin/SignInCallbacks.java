/*
 * Callbacks a sign-in client reports through: sign-out, revocation, a result that needs
 * resolution, and the final reply.
 */
package signin;

import signinclient.SignInReply;

public interface SignInCallbacks extends com.google.android.gms.common.api.a_2.f_2 {
    void onSignedOut();
    void onRevoked();
    void onResolutionRequired(com.google.android.gms.common.internal.b_2 signInResult, boolean launchActivity);
    void onResult(SignInReply callbackResponse);
}
