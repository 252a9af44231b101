// Stands in for the Google sign-in that Play services does on a device, behind play-services-auth's
// SignInHubActivity (no Play services here; the manifest's activity-alias of the hub opens this):
// the phone's Google account signs in and is kept as the last signed-in account, as the hub keeps it.
// A run or a test sets the phone's account; with none the sign-in is cancelled.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SignInStandInActivity extends Activity {

    /** The Google account on the phone; null until a run or a test sets it. */
    public static volatile String deviceAccount;
    /** Scopes the account granted this app before (e.g. Fit's), besides those a sign-in asks for. */
    public static final Set<String> GRANTED_SCOPES = ConcurrentHashMap.newKeySet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = deviceAccount;
        if (name == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        SignInConfiguration config = getIntent().getBundleExtra("config").getParcelable("config");
        GoogleSignInOptions options = config.zba();
        Set<Scope> scopes = new LinkedHashSet<>(options.getScopes());
        for (String scope : GRANTED_SCOPES) {
            scopes.add(new Scope(scope));
        }
        Scope[] granted = scopes.toArray(new Scope[0]);
        GoogleSignInAccount account = GoogleSignInAccount.fromAccountAndScopes(new Account(name, "com.google"), granted[0], granted);
        zbn.zbc(this).zbe(options, account);
        setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        finish();
    }
}
