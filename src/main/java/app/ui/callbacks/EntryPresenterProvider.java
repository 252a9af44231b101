/*
 * Builds a new SplashPresenter on each call to get, drawing on fifteen injected providers.
 * Thirteen dependencies are resolved at once with get. TargetSource and UserService are wrapped
 * with DoubleCheck.lazy instead, so they are created only when the presenter first asks for them.
 * Several field names differ from the types they hold (settingsStore holds the ErrorReporter
 * provider, legalProvider the DeviceStepTracker one). The constructor and get therefore pair each
 * provider with its slot by parameter position and type, not by name.
 */
package app.ui.callbacks;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.managers.global.EntryPointManager;

import app.analytics.PerformanceMonitor;
import app.analytics.ErrorReporter;
import app.config.RemoteConfigReader;
import app.di.TargetSource;
import app.di.UserService;
import app.tracker.AppSettings;
import configuration.Configuration;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import login2.NetworkState;
import login2.SessionManager;
import login2.UserSessionManager;
import tracking.device.DeviceStepTracker;

/**
 * Implements the raw Provider, so get returns Object and callers must cast the result to
 * SplashPresenter.
 */
public final class EntryPresenterProvider implements Provider {
    public final Provider<Configuration> featureFlagProvider;

    public final Provider<Scheduler> ioScheduler;

    public final Provider<NetworkState> userProfileProvider;

    public final Provider<ErrorReporter> settingsStore;

    public final Provider<UserSessionManager> configProvider;

    public final Provider<EntryPointManager> entryPointManagerProvider;

    public final Provider<TargetSource> loginRestClientProvider;

    public final Provider<PerformanceMonitor> eventProvider;

    public final Provider<ManagerAnalytics> analyticsProvider;

    public final Provider<DeviceStepTracker> legalProvider;

    public final Provider<UserService> restClientProvider;

    public final Provider<RemoteConfigReader> remoteConfigProvider;

    public final Provider<AppSettings> userRepositoryProvider;

    public final Provider<Scheduler> uiScheduler;

    public final Provider<SessionManager> splashConfigProvider;

    /**
     * Parameters arrive in the order get passes them to SplashPresenter, not the order the fields
     * are declared. Adding a dependency means changing the field, this constructor, get and the
     * SplashPresenter call together.
     */
    public EntryPresenterProvider(Provider<Scheduler> ioScheduler, Provider<Scheduler> uiScheduler, Provider<ErrorReporter> settingsStore, Provider<ManagerAnalytics> analyticsProvider, Provider<RemoteConfigReader> remoteConfigProvider, Provider<DeviceStepTracker> legalProvider, Provider<SessionManager> splashConfigProvider, Provider<UserSessionManager> configProvider, Provider<TargetSource> loginRestClientProvider, Provider<UserService> restClientProvider, Provider<NetworkState> userProfileProvider, Provider<Configuration> featureFlagProvider, Provider<AppSettings> userRepositoryProvider, Provider<PerformanceMonitor> eventProvider, Provider<EntryPointManager> entryPointManagerProvider) {
            this.ioScheduler = ioScheduler;
        this.uiScheduler = uiScheduler;
        this.settingsStore = settingsStore;
        this.analyticsProvider = analyticsProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.legalProvider = legalProvider;
        this.splashConfigProvider = splashConfigProvider;
        this.configProvider = configProvider;
        this.loginRestClientProvider = loginRestClientProvider;
        this.restClientProvider = restClientProvider;
        this.userProfileProvider = userProfileProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.eventProvider = eventProvider;
        this.entryPointManagerProvider = entryPointManagerProvider;
    }


    @Override
    public Object get() {
        // Whether these calls return fresh or shared instances depends on how the supplied
        // providers are scoped; this class adds no caching of its own.
        Scheduler io = this.ioScheduler.get();
        Scheduler ui = this.uiScheduler.get();
        ErrorReporter settings = this.settingsStore.get();
        ManagerAnalytics analytics = this.analyticsProvider.get();
        RemoteConfigReader remoteConfig = this.remoteConfigProvider.get();
        DeviceStepTracker stepTracker = this.legalProvider.get();
        SessionManager sessionManager = this.splashConfigProvider.get();
        UserSessionManager userSessionManager = this.configProvider.get();
        // DoubleCheck.lazy defers the provider call until Lazy.get and returns that same instance
        // on every later call. A new Lazy is made on each get, so each SplashPresenter caches its
        // own instance.
        Lazy<TargetSource> targetSource = DoubleCheck.lazy(this.loginRestClientProvider);
        Lazy<UserService> userService = DoubleCheck.lazy(this.restClientProvider);
        NetworkState networkState = this.userProfileProvider.get();
        Configuration configuration = this.featureFlagProvider.get();
        AppSettings appSettings = this.userRepositoryProvider.get();
        PerformanceMonitor eventRepository = this.eventProvider.get();
        EntryPointManager entryPointManager = this.entryPointManagerProvider.get();
        // Arguments must follow SplashPresenter's constructor order. io and ui are both Scheduler,
        // so swapping them would still compile but run work on the wrong thread.
        SplashPresenter splashPresenter = new SplashPresenter(io, ui, settings, analytics, remoteConfig, stepTracker, sessionManager, userSessionManager, targetSource, userService, networkState, configuration, appSettings, eventRepository, entryPointManager);
        return splashPresenter;
    }
}
