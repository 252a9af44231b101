/*
 * Picks one of five constructors from kind and passes it the six providers by position, casting
 * each result to that constructor's parameter type. The same slot therefore means something
 * different for each kind, and the caller must order the providers the way the chosen case reads
 * them. A mismatch shows up only as a ClassCastException when get() runs, not when the factory is
 * built.
 */
package app.inject;

import android.content.Context;

import app.analytics.AnalyticsQueue;
import app.analytics.AnalyticsUserProperties;
import app.di.ConnectionStateChecker;
import app.di.LorriroService;
import app.di.ProgressService;
import app.di.TrackerService;
import app.network.endpoint.EndpointConfig;
import app.pelterio.PelteRioRepository;
import app.tracker.AppSettings;
import app.tracker.MemoryCache;

import com.lorriro.analytics.ManagerAnalytics;

import configuration.Configuration;

import dagger.internal.DoubleCheck;

import evravia.JourneyPlanRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import login2.LocalDataStore;
import login2.LoginPreferences;
import login2.PushNotificationsManager;
import login2.UserSessionManager;

import server.ServerConfig;

import settings.SettingsPresenter;
import settings.SettingsViewModel;

import tracking.device.DeviceStepTracker;

/**
 * Builds by kind: 0 ManagerAnalytics, 1 PelteRioRepository, 2 UserSessionManager, 3 SettingsViewModel,
 * any other value SettingsPresenter. Every get() builds a new object from the six providers.
 */
public final class ManagerFactory implements Provider {
    /**
     * Fixed at construction, so a given factory always builds the same class.
     */
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;

    public ManagerFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public Object get() {
        switch (kind) {
            // third is not resolved here. DoubleCheck.lazy wraps it so its get() runs at most
            // once, on first use, and the result is cached for this ManagerAnalytics.
            case 0:
                // No user id is known when the graph is built.
                return new ManagerAnalytics((AnalyticsQueue) first.get(), (ConnectionStateChecker) second.get(), null,
                        DoubleCheck.lazy((Provider<LorriroService>) third), (Scheduler) fourth.get(), (Configuration) fifth.get(),
                        (AnalyticsUserProperties) sixth.get());
            case 1:
                return new PelteRioRepository((ProgressService) first.get(), (TrackerService) second.get(), (DeviceStepTracker) third.get(),
                        (MemoryCache) fourth.get(), (Scheduler) fifth.get(), (Scheduler) sixth.get());
            case 2:
                // second goes in as the provider itself, with an unchecked cast, so no
                // ManagerAnalytics is asked for here. The other five are resolved first to sixth,
                // in argument order.
                return new UserSessionManager((LoginPreferences) first.get(), (Provider<ManagerAnalytics>) second,
                        (PushNotificationsManager) third.get(), (Context) fourth.get(), (ServerConfig) fifth.get(), (EndpointConfig) sixth.get());
            case 3:
                // This case and the default read the same six slots with the same types, so one
                // provider set serves both and only kind decides which class comes back.
                return new SettingsViewModel((AppSettings) first.get(), (LocalDataStore) second.get(), (JourneyPlanRepository) third.get(),
                        (Scheduler) fourth.get(), (Scheduler) fifth.get(), (UserSessionManager) sixth.get());
            default:
                return new SettingsPresenter((AppSettings) first.get(), (LocalDataStore) second.get(), (JourneyPlanRepository) third.get(),
                        (Scheduler) fourth.get(), (Scheduler) fifth.get(), (UserSessionManager) sixth.get());
        }
    }
}
