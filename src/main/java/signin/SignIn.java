/*
 * Declares the sign-in API descriptor, registered as SignIn.API with a client builder and with
 * NoOptions as its options type.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import signinclient.SignInApiClient;

public final class SignIn {

    /**
     * Static initialisers run in textual order, so this adapter is already set when API below is
     * built.
     */
    public static final com.google.android.gms.common.api.a_2.a_3<SignInApiClient, NoOptions> API_ADAPTER = new SignInClientBuilder();
    public static final com.google.android.gms.common.api.a_2<NoOptions> API = new com.google.android.gms.common.api.a_2<>("SignIn.API", API_ADAPTER, new com.google.android.gms.common.api.a_2.g_2<>());

    static {
        new Scope("profile");
        new Scope("email");
    }
}
