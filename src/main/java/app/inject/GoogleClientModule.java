package app.inject;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import app.tracker.AppSettings;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;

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
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        ArrayList defaultScopes = defaultOptions.getScopes();
        HashSet scopes = new HashSet<>(defaultScopes);
        boolean idTokenRequested = defaultOptions.isIdTokenRequested();
        Account account = defaultOptions.getAccount();
        scopes.add(new Scope(Scopes.EMAIL));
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
            Preconditions.checkNotEmpty(deviceSensorsAccountName);
            account = new Account(deviceSensorsAccountName, "com.google");
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        Api signInApi = Auth.GOOGLE_SIGN_IN_API;
        // The games and games-lite scopes are never kept together: lite is dropped when games is present.
        if (scopes.contains(new Scope(Scopes.GAMES))) {
            Scope conflictingScope = new Scope(Scopes.GAMES_LITE);
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }
        // The write scope has already been added, so scopes is never empty here. The open-id scope is
        // therefore added whenever an ID token is requested.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(new Scope(Scopes.OPEN_ID));
        }
        // The list order follows HashSet iteration and is not fixed.
        ArrayList scopeList = new ArrayList<>(scopes);
        GoogleSignInOptions options = signInOptions(defaultOptions, scopeList, account);
        builder.addApi(signInApi, options);
        // Scopes listed for these options by the sign-in client builder are added to both of the
        // builder's scope sets.
        // Fitness read and write scopes are attached to two separate APIs.
        builder.addApiIfAvailable(Fitness.HISTORY_API, new Scope("https://www.googleapis.com/auth/fitness.activity.read"));
        builder.addApiIfAvailable(Fitness.RECORDING_API, new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        return builder;
    }

    /**
     * The default options with these scopes and this account; the rest (ID token, server auth
     * code, hosted domain, extensions) is copied from the defaults.
     */
    private static GoogleSignInOptions signInOptions(GoogleSignInOptions defaults, List<Scope> scopes, Account account) {
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(defaults);
        for (Scope scope : scopes) {
            optionsBuilder.requestScopes(scope);
        }
        if (account != null) {
            optionsBuilder.setAccountName(account.name);
        }
        return optionsBuilder.build();
    }

    @Override
    public Object get() {
        // No caching: every get() builds a new GoogleApiClient.Builder from the current context
        // and settings.
        return provideGoogleApiClient(module, contextProvider.get(), settingsProvider.get());
    }
}
