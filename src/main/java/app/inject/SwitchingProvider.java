/*
 * Picks the class to construct from kind and passes it the five providers by position, casting
 * each result to that constructor's parameter type. A slot therefore means something different for
 * each kind, and a wrong order only fails as a ClassCastException inside get(). Most cases resolve
 * all five providers. The ServerConfig case reads three and builds a network client first, and the
 * DeviceStepTracker case passes one provider unresolved.
 */
package app.inject;

import api.ProgressApi;
import android.content.Context;

import app.api.ApiConfig;
import app.config.RemoteConfigReader;
import app.di.ConnectionStateChecker;
import app.di.LorriroService;
import app.di.MultiRegionService;
import app.di.PullToRefreshHelper;
import app.di.TargetSource;
import app.di.TrackerService;
import app.network.endpoint.EndpointConfig;
import app.reward.RewardCache;
import app.timeline2.TimelineRepository;
import app.tracker.AppSettings;
import app.tracker.CoreDependencies;
import app.tracker.MemoryCache;

import com.google.gson.Gson;
import com.lorriro.rest.model.auth.UserAuth;

import configuration.Configuration;

import evravia.JourneyPlanRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import login2.LocalDataStore;
import login2.NetworkState;
import login2.OnDeviceSyncScheduler;
import login2.UserSessionManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import server.ServerConfig;

import settings.SettingsInteractor;

import tracking.device.DeviceStepTracker;

/**
 * Builds by kind from five providers: 0 TimelineRepository, 1 NetworkState, 2 ServerConfig,
 * 3 TargetSource, 4 PullToRefreshHelper, 5 CoreDependencies, 6 DeviceStepTracker, any other value
 * SettingsInteractor. Every get() builds a new object.
 */
public final class SwitchingProvider implements Provider {
    /**
     * Fixed at construction. Any value outside 0 to 6, negatives included, falls to the default
     * case.
     */
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;

    public SwitchingProvider(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // first is the app.di TimelineRepository, which the app.timeline2 class of the
                // same name wraps. fourth and fifth are both schedulers, so swapping them still
                // passes every cast.
                return new TimelineRepository((app.di.TimelineRepository) first.get(), (LorriroService) second.get(), (MemoryCache) third.get(),
                        (Scheduler) fourth.get(), (Scheduler) fifth.get());
            case 1:
                return new NetworkState((DeviceStepTracker) first.get(), (LocalDataStore) second.get(), (UserAuth) third.get(),
                        (UserSessionManager) fourth.get(), (OnDeviceSyncScheduler) fifth.get());
            // Only first, second and fourth are read here, and whatever sits in third and fifth is
            // ignored.
            case 2:
                {
                    // The config server is reached at the endpoint's base URL with the app's Gson and
                    // the logging interceptor.
                    EndpointConfig endpointConfig = (EndpointConfig) second.get();
                    // A new client is built on each call with only the interceptor from fourth
                    // added, so it shares no connection pool with other clients.
                    OkHttpClient client = new OkHttpClient.Builder().addInterceptor((Interceptor) fourth.get()).build();
                    // Retrofit rejects a base URL that is not a valid HTTP URL or whose path does
                    // not end in a slash. The resulting API returns RxJava 2 types, with bodies
                    // parsed by the Gson from first.
                    ApiConfig api = new Retrofit.Builder()
                            .baseUrl(endpointConfig.getBaseUrl())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create((Gson) first.get()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(ApiConfig.class);
                    return new ServerConfig(api, endpointConfig);
                }
            case 3:
                return new TargetSource((LocalDataStore) first.get(), (ProgressApi) second.get(), (UserSessionManager) third.get(),
                        (RewardCache) fourth.get(), (RemoteConfigReader) fifth.get());
            case 4:
                return new PullToRefreshHelper((Context) first.get(), (MultiRegionService) second.get(), (UserAuth) third.get(),
                        (Configuration) fourth.get(), (ConnectionStateChecker) fifth.get());
            case 5:
                return new CoreDependencies((LorriroService) first.get(), (MemoryCache) second.get(), (RemoteConfigReader) third.get(),
                        (Scheduler) fourth.get(), (Scheduler) fifth.get());
            case 6:
                // third is handed over as the provider itself, with an unchecked cast, so no
                // TrackerService is requested here.
                return new DeviceStepTracker((AppSettings) first.get(), (Context) second.get(), (Provider<TrackerService>) third,
                        (Scheduler) fourth.get(), (OnDeviceSyncScheduler) fifth.get());
            default:
                // Takes the first five slots with the same types and order as ManagerFactory's
                // settings cases, which add a session manager as the sixth.
                return new SettingsInteractor((AppSettings) first.get(), (LocalDataStore) second.get(), (JourneyPlanRepository) third.get(),
                        (Scheduler) fourth.get(), (Scheduler) fifth.get());
        }
    }
}
