/*
 * Creates SessionManager instances from sixteen injected providers. The constructor only stores
 * them. Each get() resolves fourteen of them at that moment and passes the results positionally to
 * the SessionManager constructor. The tracker and user service providers are instead wrapped with
 * DoubleCheck.lazy, so each service is created only when SessionManager first calls get() on it
 * and then reused by that manager. Every call returns a new SessionManager, which builds its own
 * GoogleApiClient from the supplied builder.
 */
package login2;

import dagger.internal.DoubleCheck;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.lorriro.rest.model.auth.UserAuth;

import app.di.TrackerService;
import app.di.UserService;

import javax.inject.Provider;

import app.pelterio.PelteRioPreferences;

import app.tracker.AppSettings;
import app.tracker.RewardPointsRepository;

import okhttp3.OkHttpClient;

import app.syvoza.SHealthSyncScheduler;

import app.tracker.TrackerConnectionPreferences;

public final class SessionManagerFactory implements Provider {
    public final Provider<NetworkState> networkStateProvider;
    public final Provider<AppSettings> appSettingsProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<UserAuth> userAuthProvider;
    /**
     * This provider is kept unresolved so get() can hand it to DoubleCheck.lazy;
     * userServiceProvider is handled the same way.
     */
    public final Provider<TrackerService> trackerServiceProvider;
    public final Provider<LocalDataStore> localDataStoreProvider;
    /**
     * Yields a builder that SessionManager builds immediately in its constructor, so each get()
     * produces a new GoogleApiClient.
     */
    public final Provider<GoogleApiClient.Builder> builderProvider;
    public final Provider<Context> contextProvider;
    public final Provider<UserSessionManager> userSessionManagerProvider;
    public final Provider<UserService> userServiceProvider;
    public final Provider<TrackerConnectionPreferences> dataCleanerProvider;
    public final Provider<RewardPointsRepository> rewardPointsRepositoryProvider;
    public final Provider<SHealthSyncScheduler> sHealthSyncSchedulerProvider;
    public final Provider<OnDeviceSyncScheduler> onDeviceSyncSchedulerProvider;
    public final Provider<PushNotificationsManager> taskBackHandlerProvider;
    public final Provider<PelteRioPreferences> pelteRioPreferencesProvider;

    public SessionManagerFactory(Provider<NetworkState> networkStateProvider, Provider<AppSettings> appSettingsProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<UserAuth> userAuthProvider, Provider<TrackerService> trackerServiceProvider, Provider<LocalDataStore> localDataStoreProvider, Provider<GoogleApiClient.Builder> builderProvider, Provider<Context> contextProvider, Provider<UserSessionManager> userSessionManagerProvider, Provider<UserService> userServiceProvider, Provider<TrackerConnectionPreferences> dataCleanerProvider, Provider<RewardPointsRepository> rewardPointsRepositoryProvider, Provider<SHealthSyncScheduler> sHealthSyncSchedulerProvider, Provider<OnDeviceSyncScheduler> onDeviceSyncSchedulerProvider, Provider<PushNotificationsManager> taskBackHandlerProvider, Provider<PelteRioPreferences> pelteRioPreferencesProvider) {
        this.networkStateProvider = networkStateProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.userAuthProvider = userAuthProvider;
        this.trackerServiceProvider = trackerServiceProvider;
        this.localDataStoreProvider = localDataStoreProvider;
        this.builderProvider = builderProvider;
        this.contextProvider = contextProvider;
        this.userSessionManagerProvider = userSessionManagerProvider;
        this.userServiceProvider = userServiceProvider;
        this.dataCleanerProvider = dataCleanerProvider;
        this.rewardPointsRepositoryProvider = rewardPointsRepositoryProvider;
        this.sHealthSyncSchedulerProvider = sHealthSyncSchedulerProvider;
        this.onDeviceSyncSchedulerProvider = onDeviceSyncSchedulerProvider;
        this.taskBackHandlerProvider = taskBackHandlerProvider;
        this.pelteRioPreferencesProvider = pelteRioPreferencesProvider;
    }

    /**
     * Whether two managers share an object such as LocalDataStore or NetworkState depends on how
     * each provider is scoped: a scoped provider hands every call the same instance, an unscoped
     * one a fresh one. The argument order mirrors the field order, and it must match the
     * SessionManager constructor's parameters.
     */
    @Override
    public Object get() {
        return new SessionManager(
        this.networkStateProvider.get(),
        appSettingsProvider.get(),
        okHttpClientProvider.get(),
        userAuthProvider.get(),
        DoubleCheck.lazy(trackerServiceProvider),
        localDataStoreProvider.get(),
        builderProvider.get(),
        contextProvider.get(),
        userSessionManagerProvider.get(),
        DoubleCheck.lazy(userServiceProvider),
        dataCleanerProvider.get(),
        rewardPointsRepositoryProvider.get(),
        sHealthSyncSchedulerProvider.get(),
        onDeviceSyncSchedulerProvider.get(),
        taskBackHandlerProvider.get(),
        pelteRioPreferencesProvider.get());
    }
}
