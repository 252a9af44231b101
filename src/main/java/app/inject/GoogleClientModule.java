package app.inject;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import app.tracker.AppSettings;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

public final class GoogleClientModule implements Provider {
    public final ContextModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AppSettings> settingsProvider;

    public GoogleClientModule(ContextModule module, Provider<Context> contextProvider, Provider<AppSettings> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Starts from the fields of GoogleSignInOptions.p, adds scopes, can replace the account, and
     * builds options with version 3. Each call returns a new builder.
     */
    public static GoogleApiClient.Builder provideGoogleApiClient(ContextModule module, Context context, AppSettings accountManager) {
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        ArrayList defaultScopes = defaultOptions.g;
        HashSet scopes = new HashSet<>(defaultScopes);
        boolean serverAuthCodeRequested = defaultOptions.j;
        boolean forceRefreshToken = defaultOptions.k;
        boolean idTokenRequested = defaultOptions.i;
        String serverClientId = defaultOptions.l;
        Account account = defaultOptions.h;
        String hostedDomain = defaultOptions.m;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.C0(defaultOptions.n);
        String logSessionId = defaultOptions.o;
        scopes.add(GoogleSignInOptions.r);
        // The fitness write scope is requested at sign-in as well as being added to the builder
        // below.
        Scope writeScope = new Scope("https://www.googleapis.com/auth/fitness.activity.write");
        Scope[] extraScopes = new Scope[0];
        scopes.add(writeScope);
        scopes.addAll(Arrays.asList(extraScopes));
        // A null or empty device sensors account name keeps the default account. Otherwise a
        // Google account ("com.google") with that name is used.
        if (!TextUtils.isEmpty(accountManager.getDeviceSensorsAccountName())) {
            String deviceSensorsAccountName = accountManager.getDeviceSensorsAccountName();
            Preconditions.g(deviceSensorsAccountName);
            account = new Account(deviceSensorsAccountName, "com.google");
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        Api signInApi = Auth.GOOGLE_SIGN_IN_API;
        // Scopes t and u are never kept together: t is dropped when u is present.
        if (scopes.contains(GoogleSignInOptions.u)) {
            Scope conflictingScope = GoogleSignInOptions.t;
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }
        // The write scope has already been added, so scopes is never empty here. Scope s is
        // therefore added whenever an ID token is requested.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.s);
        }
        // The list order follows HashSet iteration and is not fixed.
        ArrayList scopeList = new ArrayList<>(scopes);
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, idTokenRequested, serverAuthCodeRequested, forceRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        Preconditions.k(signInApi, "Api must not be null");
        Preconditions.k(options, "Null options are not permitted for this Api");
        builder.g.put(signInApi, options);
        Api.e_2 clientBuilder = signInApi.a;
        Preconditions.k(clientBuilder, "Base client builder must not be null");
        // Scopes listed for these options by the sign-in client builder are added to both of the
        // builder's scope sets.
        List impliedScopes = clientBuilder.a(options);
        builder.b.addAll(impliedScopes);
        builder.a.addAll(impliedScopes);
        // Fitness read and write scopes are attached to two separate APIs.
        builder.a(t6.b_2.b, new Scope("https://www.googleapis.com/auth/fitness.activity.read"));
        builder.a(t6.b_2.a, new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        return builder;
    }

    @Override
    public Object get() {
        // No caching: every get() builds a new GoogleApiClient.Builder from the current context
        // and settings.
        return provideGoogleApiClient(module, contextProvider.get(), settingsProvider.get());
    }
}
