/*
 * Builds one of twenty kinds of app dependency on demand: the index fixed at construction picks a
 * branch in get(), which takes one or two inputs from the wrapped providers and constructs the
 * object from them. Most branches pair Context with Gson for preference stores, or Retrofit with
 * RestErrorMapper for REST services. One branch instead resolves which network Endpoint to use.
 * Nothing is cached by this class, so repeated get() calls resolve their inputs again and
 * construct new objects, except the endpoint branch, which returns an enum constant.
 */
package app.integrity;

import login2.LoginPreferences;
import login2.UserSessionManager;

import android.content.Context;

import app.reward.RewardCache;

import com.lorriro.feature.safetynet.SafetyNetClientWrapper;
import com.lorriro.managers.global.ClientVersionManager;
import com.lorriro.network.Endpoint;
import com.lorriro.remoteconfig.FirebaseSyncManager;

import app.config.RemoteConfigReader;

import app.tracker.TrackerConnectionPreferences;

import dagger.internal.DoubleCheck;

import app.tracker.ChallengeRepository;
import app.tracker.MemoryCache;
import app.tracker.RewardPointsPreferences;

import app.network.endpoint.EndpointSource;
import app.network.endpoint.RegionPreferences;

import javax.inject.Provider;

import java.util.Objects;
import java.util.Set;

import evravia.JourneyPlanRepository;

import com.google.gson.Gson;

import dagger.Lazy;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import retrofit2.Retrofit;

import com.google.android.gms.safetynet.SafetyNetClient;

import server.ServerConfig;

import app.di.ChallengeService;
import app.di.EnterpriseChallengeService;
import app.di.PlansService;
import app.di.LorriroService;
import app.di.ProgressService;
import app.di.RestErrorMapper;
import app.di.SocialService;
import app.di.TimelineRepository;
import app.di.TrackerService;
import app.di.UserService;

import hd.NetworkPrefs;

import androidx.work.WorkManager;

public final class ProviderFactory implements Provider {
    // selects which dependency get() builds
    public final int index;
    /**
     * These are the two inputs for the chosen branch. Their expected types depend on index, and a
     * mismatch shows up only as a ClassCastException inside get().
     */
    public final Provider firstProvider;
    public final Provider secondProvider;

    /**
     * Provider order matters, because each branch reads firstProvider and secondProvider in fixed
     * roles, for example Retrofit first and RestErrorMapper second.
     */
    public ProviderFactory(Provider provider, Provider provider2, int index) {
        this.index = index;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    /**
     * Most branches call firstProvider before secondProvider, so an exception from the first stops
     * the call before the second is asked.
     */
    @Override // javax.inject.Provider
    public Object get() {
        switch (this.index) {
            case 0:
                // Builds the SafetyNetClientWrapper whose safetyNetClient field ResultDispatcher
                // reads when it starts an attestation.
                Gson gson = (Gson) this.firstProvider.get();
                SafetyNetClient safetyNetClient = (SafetyNetClient) this.secondProvider.get();
                return new SafetyNetClientWrapper(gson, safetyNetClient);
            case 1:
                ServerConfig serverConfig = (ServerConfig) this.firstProvider.get();
                UserSessionManager userSessionManager = (UserSessionManager) this.secondProvider.get();
                return new ClientVersionManager(serverConfig, userSessionManager);
            case 2:
                Context context = (Context) this.firstProvider.get();
                Gson gson2 = (Gson) this.secondProvider.get();
                return new LoginPreferences(context, gson2);
            case 3:
                Context context2 = (Context) this.firstProvider.get();
                Gson gson3 = (Gson) this.secondProvider.get();
                return new RegionPreferences(context2, gson3);
            case 4:
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.firstProvider.get();
                WorkManager workManager = (WorkManager) this.secondProvider.get();
                return new FirebaseSyncManager(firebaseRemoteConfig, workManager);
            case 5:
                NetworkPrefs prefs = (NetworkPrefs) this.firstProvider.get();
                EndpointSource source = (EndpointSource) this.secondProvider.get();
                // The saved endpoint name is read from preferences, and null means no choice has
                // been stored yet.
                String string = prefs.preferences.getString("KEY_SELECTED_NETWORK_CONFIG_NAME", null);
                // Endpoint.valueOf throws IllegalArgumentException when the stored name matches no
                // constant, so a stale saved name fails this call rather than falling back.
                Endpoint savedEndpoint = string == null ? null : Endpoint.valueOf(string);
                Set<Endpoint> endpoints = source.getEndpoints();
                // A saved endpoint wins even if the source's set does not contain it; the set is
                // consulted only to pick a default.
                Endpoint endpoint = savedEndpoint;
                if (endpoint == null) {
                    // Without a saved choice, LORRIRO_STAGING is used when the source offers it.
                    // For example, if no name is saved and the set lacks LORRIRO_STAGING, the
                    // first element the set's iterator yields is returned.
                    endpoint = Endpoint.LORRIRO_STAGING;
                    if (!endpoints.contains(endpoint)) {
                        // An empty set makes next() throw NoSuchElementException.
                        endpoint = endpoints.iterator().next();
                    }
                }
                // Enforces the Dagger rule that a non-@Nullable provision never yields null.
                Objects.requireNonNull(endpoint, "Cannot return null from a non-@Nullable @Provides method");
                return endpoint;
            case 6:
                Retrofit retrofit = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper = (RestErrorMapper) this.secondProvider.get();
                return new ChallengeService(retrofit, errorMapper);
            case 7:
                Retrofit retrofit2 = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper2 = (RestErrorMapper) this.secondProvider.get();
                return new EnterpriseChallengeService(retrofit2, errorMapper2);
            case 8:
                Retrofit retrofit3 = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper3 = (RestErrorMapper) this.secondProvider.get();
                return new PlansService(retrofit3, errorMapper3);
            case 9:
                Retrofit retrofit4 = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper4 = (RestErrorMapper) this.secondProvider.get();
                return new ProgressService(retrofit4, errorMapper4);
            case 10:
                Retrofit retrofit5 = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper5 = (RestErrorMapper) this.secondProvider.get();
                return new SocialService(retrofit5, errorMapper5);
            case 11:
                // The Lazy wraps the provider but is read immediately, so the Retrofit is still
                // resolved during this call, as in the branches that call get() directly.
                Lazy lazyRetrofit = DoubleCheck.lazy(this.firstProvider);
                RestErrorMapper errorMapper6 = (RestErrorMapper) this.secondProvider.get();
                return new LorriroService((Retrofit) lazyRetrofit.get(), errorMapper6);
            case 12:
                Retrofit retrofit7 = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper7 = (RestErrorMapper) this.secondProvider.get();
                return new TimelineRepository(retrofit7, errorMapper7);
            case 13:
                // The same immediate Lazy read is used as in branch 11.
                Lazy lazyRetrofit2 = DoubleCheck.lazy(this.firstProvider);
                RestErrorMapper errorMapper8 = (RestErrorMapper) this.secondProvider.get();
                return new TrackerService((Retrofit) lazyRetrofit2.get(), errorMapper8);
            case 14:
                Retrofit retrofit9 = (Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper9 = (RestErrorMapper) this.secondProvider.get();
                return new UserService(retrofit9, errorMapper9);
            case 15:
                // Unlike 11 and 13, the provider itself is handed to ChallengeRepository, so the
                // service is not requested here.
                Provider forProvider = this.firstProvider;
                RemoteConfigReader remoteConfig = (RemoteConfigReader) this.secondProvider.get();
                return new ChallengeRepository(forProvider, remoteConfig);
            case 16:
                Context context3 = (Context) this.firstProvider.get();
                Gson gson4 = (Gson) this.secondProvider.get();
                return new RewardPointsPreferences(context3, gson4);
            case 17:
                Context context4 = (Context) this.firstProvider.get();
                Gson gson5 = (Gson) this.secondProvider.get();
                return new RewardCache(context4, gson5);
            case 18:
                // Composes two already built dependencies, a PlansService and a MemoryCache,
                // rather than framework objects.
                PlansService plansService = (PlansService) this.firstProvider.get();
                MemoryCache memoryCache = (MemoryCache) this.secondProvider.get();
                return new JourneyPlanRepository(plansService, memoryCache);
            // Covers index 19 and every other value outside 0 to 18, so an unknown index builds a
            // TrackerConnectionPreferences instead of failing.
            default:
                // Takes Context first and Gson second, in the same order as branches 2, 3, 16 and
                // 17.
                Context context5 = (Context) this.firstProvider.get();
                Gson gson6 = (Gson) this.secondProvider.get();
                return new TrackerConnectionPreferences(context5, gson6);
        }
    }
}
