/*
 * Builds the application's object graph out of Dagger providers. The constructor creates every
 * Provider field in dependency order. It starts from the context module and the shared Context,
 * Gson and EndpointSource, then builds up through endpoint configuration, authentication, two
 * OkHttpClients and the Retrofit-based services, to session managers and presenters. Providers
 * wrapped in DoubleCheck.provider cache one instance for the component's life, and the others
 * build anew on each get(). The public methods build many of the same types directly: they read
 * scoped instances from the fields and create unscoped ones afresh. The inject methods assign
 * those results into activity and fragment fields.
 */
package app.inject;

import android.accounts.AccountManager;
import android.content.Context;

import app.cymevex.ChallengeViewModel;

import app.analytics.AnalyticsFactory;
import app.analytics.AnalyticsQueue;
import app.analytics.AnalyticsUserProperties;

import app.api.MultiRegionApi;
import api.PartnersApi;
import api.ProgressApi;
import api.ServerApi;


import callbacks.TextActionListener;

import app.challenge.ChallengeRepository;

import app.challenge.ChallengesPresenter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.feature.safetynet.SafetyNetClientWrapper;
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerActivity;
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerPresenter;
import com.lorriro.managers.global.ClientVersionManager;
import com.lorriro.managers.global.EntryPointManager;
import com.lorriro.managers.global.SafetyNetManager;
import com.lorriro.network.Endpoint;
import com.lorriro.remoteconfig.FirebaseSyncManager;
import com.lorriro.rest.convertor.LocalDateConverter;
import com.lorriro.rest.convertor.NotificationEventConverter;
import com.lorriro.rest.convertor.ZonedDateTimeConverter;
import com.lorriro.rest.model.auth.UserAuth;
import com.lorriro.rest.model.auth.UserAuth_Factory;
import com.lorriro.rest.model.data.dataformats.DataformatsInfo;
import com.lorriro.rest.model.icons.IconsInfo;
import com.lorriro.rest.model.icons.IconsInfo_Factory;
import com.lorriro.rest.model.trackers.TrackersInfo;
import com.lorriro.rest.model.trackers.TrackersInfo_Factory;
import com.lorriro.storage.AppDatabase;

import app.config.RemoteConfigReader;

import configuration.Configuration;

import app.competition.countdown.CompetitionCountdown;
import app.competition.countdown.CountdownTextFormatter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import app.session.ErrorLogConsumer;
import dagger.internal.MapBuilder;

import tracking.device.DeviceStepTracker;

import app.di.ChallengeService;
import app.di.EnterpriseChallengeService;
import app.di.ConnectionStateChecker;
import app.di.DefaultEndpointSourceProvider;
import app.di.LocalDateConverterFactory;
import app.di.LoggingClientProvider;
import app.di.CachedOkHttpClientFactory;
import app.di.SharedInstanceProvider;
import app.di.MultiRegionService;
import app.di.NetworkModule;
import app.di.DatabaseProvider;
import app.di.NotificationEventConverterFactory;
import app.di.OkHttpBuilderFactory;
import app.di.OkHttpClientFactory;
import app.di.PartnersService;
import app.di.PlansService;
import app.di.ProgressService;
import app.di.PullToRefreshHelper;
import app.di.RestErrorMapper;
import app.di.RxSchedulerFactory;
import app.di.ServiceProvider;
import app.di.SessionHolder;
import app.di.SocialService;
import app.di.TargetSource;
import app.di.LorriroService;
import app.di.TrackerService;
import app.di.UserService;
import app.di.WidgetService;
import app.di.ZonedDateTimeConverterProvider;

import app.network.endpoint.EndpointConfig;
import app.network.endpoint.EndpointSource;
import app.network.endpoint.RegionPreferences;

import app.location.LocationTracker;

import utils.ValueFormatter;

import hba1c.Hba1cPresenter;

import app.integrity.ProviderFactory;

import app.di.AuthInterceptor;
import connectivity.ConnectionStateMonitor;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import login2.EntryPointManagerFactory;
import login2.LocalDataStore;
import login2.LoginPreferences;
import login2.NetworkState;
import login2.OnDeviceSyncScheduler;
import login2.PushNotificationsManager;
import login2.SessionManager;
import login2.SessionManagerFactory;
import login2.UserSessionManager;

import app.ui.callbacks.EntryPresenterProvider;
import app.ui.callbacks.SplashPresenter;

import app.onboarding.medication.MedicationBaseFragment;

import okhttp3.OkHttpClient;

import app.repository.PostRepository;

import hd.NetworkPrefs;

import settings.UserSettingsRepository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import remoteconfig.RemoteConfigWrapper;

import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.reward.RewardCache;

import app.syvoza.RemoteConfigHolder;
import app.syvoza.SHealthSyncScheduler;
import app.syvoza.SyncPreferences;

import server.ServerConfig;

import settings.SettingsInteractor;
import settings.SettingsPresenter;
import evravia.JourneyPlanRepository;
import settings.SettingsViewModel;

import app.pelterio.PelteRioPreferences;
import app.pelterio.PelteRioRepository;

import app.timeline2.TimelineRepository;

import app.tracker.AppSettings;
import app.tracker.EntryPreferences;
import app.tracker.MemoryCache;
import app.tracker.RewardPointsPreferences;
import app.tracker.RewardPointsRepository;
import app.tracker.TrackerConnectionPreferences;
import app.tracker.CoreDependencies;
import app.tracker.WidgetDao;
import app.tracker.WidgetRepository;

import app.viewmodel2.ViewModelFactory;

import app.valsara.ValsaRaProvider;
import app.valsara.TeamListLeaderBoardBinding;
import app.ui.listener.EligibilityCheckPresenter;
import com.lorriro.feature.debug.DebugMenuFragment;
import com.lorriro.feature.eligibilitycheck.EligibilityCheckFragment;
import com.lorriro.ui.plans.PlansMainFragment;
import debugmenu.DebugMenuPresenter;
import evravia.JourneyPlanPresenter;
import evravia.JourneyPlanPresenterV2;
import evravia.LanmeTixPresenter;

public final class AppComponentImpl implements AppComponent {
  /**
   * Read on every call by the direct methods below, through ServiceFactory.provideContext,
   * GoogleClientModule and ProviderModule.
   */
  public final ContextModule appModule;

  public final NetworkModule dataModule;

  public Provider<Context> contextProvider;

  public Provider<EndpointSource> configProvider;

  public Provider<NetworkPrefs> clientProvider;

  public Provider<Endpoint> endpointProvider;

  public Provider<ZonedDateTimeConverter> zonedDateTimeConverterProvider;

  public Provider<NotificationEventConverter> notificationEventConverterProvider;

  public Provider<LocalDateConverter> localDateConverterProvider;

  public Provider<com.google.gson.Gson> retrofitHelperProvider;

  public Provider<RegionPreferences> authProviderFactory;

  public Provider<EndpointConfig> tokenProvider;

  public Provider<Configuration> sessionProvider;

  public Provider<AppSettings> userAuthProvider;

  public Provider<UserAuth> userAuthFactoryProvider;

  public Provider<AuthInterceptor> authServiceProvider;

  public Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  public Provider<ConnectionStateChecker> interceptorProvider;

  public Provider<RestErrorMapper> retrofitProvider;

  public Provider<ServerConfig> preferencesProvider;

  public Provider<MultiRegionApi> storageProvider;

  public Provider<MultiRegionService> cacheProvider;

  public Provider<PullToRefreshHelper> apiProvider;

  public Provider<ConnectionStateMonitor> loggerProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<Retrofit> retrofitClientProvider;

  public Provider<TrackerService> iconsServiceProvider;

  public Provider<OnDeviceSyncScheduler> iconsFactoryProvider;

  public Provider<DeviceStepTracker> trackersServiceProvider;

  public Provider<IconsInfo> iconsInfoProvider;

  public Provider<TrackersInfo> trackersInfoProvider;

  public Provider<RemoteConfigReader> dataformatsProvider;

  public Provider<LocalDataStore> trackerProvider;

  public Provider<AnalyticsQueue> analyticsContextProvider;

  public Provider<LorriroService> dataServiceProvider;

  public Provider<FirebaseAnalytics> accountContextProvider;

  public Provider<AnalyticsFactory> analyticsProvider;

  public Provider<ManagerAnalytics> managerAnalyticsProvider;

  public Provider<TextActionListener> deviceProvider;

  public Provider<PushNotificationsManager> locationProvider;

  public Provider<com.google.android.gms.safetynet.SafetyNetClient> safetyNetClientProvider;

  public Provider<SafetyNetClientWrapper> safetyNetWrapperProvider;

  public Provider<SafetyNetManager.SafetyNetManagerConfig> safetyNetFactoryProvider;

  public Provider<EntryPreferences> entryPreferencesProvider;

  public Provider<SafetyNetManager> safetyNetManagerProvider;

  public Provider<FirebaseRemoteConfig> workerProvider;

  public Provider<PlansService> syncProvider;

  public Provider<AppDatabase> databaseProvider;

  public Provider<WidgetService> daoProvider;

  public Provider<ProgressApi> entityProvider;

  public Provider<UserService> repositoryProvider;

  public Provider<RewardPointsPreferences> repositoryFactoryProvider;

  public Provider<RewardPointsRepository> syncRepositoryProvider;

  public Provider<OkHttpClient> httpClientProvider;

  public Provider<ServerApi> callProvider;

  public Provider<SocialService> responseProvider;

  public Provider<Retrofit> parserProvider;

  public Provider<PartnersApi> parserFactoryProvider;

  public Provider<PartnersService> cacheRepositoryProvider;

  public Provider<AccountManager> accountManagerProvider;

  /**
   * Declared as a raw Provider, so its element type is not stated here; sessionManagerProvider is
   * its only reader.
   */
  public Provider preferencesManagerProvider;

  public Provider<MemoryCache> settingsProvider;

  public Provider<JourneyPlanRepository> settingsRepositoryProvider;

  public Provider<SettingsInteractor> settingsManagerProvider;

  public Provider<LoginPreferences> notificationProvider;

  public Provider<UserSessionManager> notificationManagerProvider;

  public Provider<SettingsPresenter> clientVersionProvider;

  public Provider<SettingsViewModel> entryPointProvider;

  public Provider<ProgressService> syncServiceProvider;

  public Provider<LocationTracker> fileProvider;

  public Provider<ChallengeService> fileManagerProvider;

  public Provider<NetworkState> phoneTrackerProvider;

  public Provider<com.google.android.gms.common.api.GoogleApiClient.Builder> connectionProvider;

  public Provider<TrackerConnectionPreferences> networkProvider;

  public Provider<SyncPreferences> locationServiceProvider;

  public Provider<RemoteConfigHolder> bluetoothProvider;

  public Provider<SHealthSyncScheduler> bluetoothManagerProvider;

  public Provider<PelteRioPreferences> scannerProvider;

  public Provider<SessionManager> phoneTrackerManagerProvider;

  public Provider<RewardCache> alarmProvider;

  public Provider<TargetSource> trackerManagerProvider;

  public Provider<ClientVersionManager> versionManagerProvider;

  public Provider<FirebaseSyncManager> firebaseSyncProvider;

  public Provider<EntryPointManager> entryPointManagerProvider;

  public Provider<SplashPresenter> sessionManagerProvider;

  public Provider<UserSettingsRepository> mapsProvider;

  public Provider<ExecutorService> executorProvider;

  public Provider<app.tracker.ChallengeRepository> dispatcherProvider;

  public Provider<app.di.TimelineRepository> queueProvider;

  public Provider<TimelineRepository> jobProvider;

  public Provider<PelteRioRepository> jobManagerProvider;

  public Provider<CoreDependencies> uploadProvider;

  public Provider<EnterpriseChallengeService> uploadServiceProvider;

  public Provider<ChallengeRepository> reportProvider;

  public Provider<ChallengeViewModel> reportFactoryProvider;

  public Provider<ChallengesPresenter> reportManagerProvider;

  public Provider<TeamListLeaderBoardBinding> viewModelProvider;

  /**
   * Each provider receives the field objects already assigned above it. Moving a line above one of
   * its inputs would pass a null provider, so the order must hold. DoubleCheck.provider builds its
   * value once, on the first get(), and returns that value afterwards; unwrapped providers do not
   * cache.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public AppComponentImpl(ContextModule contextModuleParam,
      NetworkModule dataModuleParam, ObserverModule observerModuleParam) {
    this.appModule = contextModuleParam;
    this.dataModule = dataModuleParam;
    // Unscoped, so each get() goes back to contextModuleParam; the direct methods reach the same
    // module through ServiceFactory.provideContext(appModule).
    this.contextProvider = new ServiceFactory(contextModuleParam, 1);
    // One EndpointSource for the whole component, shared by endpointProvider, tokenProvider and
    // the debug menu presenter.
    this.configProvider = DoubleCheck.provider(DefaultEndpointSourceProvider.InstanceHolder.INSTANCE);
    // The same factory class as contextProvider, with another trailing argument, is stored here as
    // the NetworkPrefs binding.
    this.clientProvider = new ServiceFactory(contextModuleParam, 2);
    // Left unscoped; in this component only tokenProvider reads it.
    this.endpointProvider = new ProviderFactory(clientProvider, configProvider, 5);
    this.zonedDateTimeConverterProvider = DoubleCheck.provider(ZonedDateTimeConverterProvider.Holder.instance);
    this.notificationEventConverterProvider = DoubleCheck.provider(NotificationEventConverterFactory.InstanceHolder.INSTANCE);
    this.localDateConverterProvider = DoubleCheck.provider(LocalDateConverterFactory.InstanceHolder.INSTANCE);
    // A single Gson, assembled from the three scoped converters above; the preference objects
    // below and both Retrofit providers take this one instance.
    this.retrofitHelperProvider = DoubleCheck.provider(new ValsaRaProvider(zonedDateTimeConverterProvider, notificationEventConverterProvider, localDateConverterProvider, 2));
    this.authProviderFactory = DoubleCheck.provider(new ProviderFactory(contextProvider, retrofitHelperProvider, 3));
    // The EndpointConfig is built once from the endpoint source, the network prefs, the endpoint
    // and the region preferences; the Retrofit, ServerApi, PartnersService and session managers
    // all read it.
    this.tokenProvider = DoubleCheck.provider(new app.challenge.ProviderFactory(configProvider, clientProvider, endpointProvider, authProviderFactory, 2));
    // The Configuration takes the context and the endpoint config, which is why tokenProvider has
    // to be assigned first.
    this.sessionProvider = DoubleCheck.provider(new ServiceProvider(dataModuleParam, contextProvider, tokenProvider, 2));
    // Unscoped, so each get() yields a new AppSettings. appSettings() below builds one from the
    // same three inputs, and userAuthFactoryProvider wraps this provider for UserAuth.
    this.userAuthProvider = new ValsaRaProvider(contextProvider, sessionProvider, authProviderFactory, 7);
    this.userAuthFactoryProvider = UserAuth_Factory.create(userAuthProvider);
    // The AuthInterceptor depends on the Configuration, a UserAuth and the endpoint config; with
    // the logging client it is the whole input of okHttpBuilderProvider.
    this.authServiceProvider = DoubleCheck.provider(new app.challenge.ProviderFactory(dataModuleParam, sessionProvider, userAuthFactoryProvider, tokenProvider));
    // A single holder instance, passed as a provider to the builder, the ServerConfig, the
    // MultiRegionApi and the partners Retrofit.
    LoggingClientProvider loggingClientProvider = LoggingClientProvider.InstanceHolder.INSTANCE;
    // One scoped OkHttpClient.Builder feeds both okHttpClientProvider and httpClientProvider, so
    // the two clients start from the same builder object.
    this.okHttpBuilderProvider = DoubleCheck.provider(new OkHttpBuilderFactory(authServiceProvider, loggingClientProvider));
    // Unscoped ConnectionStateChecker; the same DatabaseProvider class with argument 0 gives the
    // scoped AppDatabase further down.
    this.interceptorProvider = new DatabaseProvider(dataModuleParam, 1);
    // Holds a RestErrorMapper, made from the connection checker and the Gson; each
    // retrofitClientProvider-based service below except entityProvider also takes it.
    this.retrofitProvider = DoubleCheck.provider(new ServiceProvider(dataModuleParam, interceptorProvider, retrofitHelperProvider, 0));
    // The scoped ServerConfig is read directly by remoteConfigReader(), userSessionManager() and
    // entryPointManager(), so all of them share one instance.
    this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider(retrofitHelperProvider, tokenProvider, sessionProvider, loggingClientProvider, retrofitProvider, 2));
    // storageProvider and parserProvider take the same three inputs but are separate scoped
    // providers, so the MultiRegionApi and the partners Retrofit are two distinct objects.
    this.storageProvider = DoubleCheck.provider(new ValsaRaProvider(retrofitHelperProvider, preferencesProvider, loggingClientProvider, 3));
    // An unscoped MultiRegionService from the same kinds of input that multiRegionService() reads;
    // apiProvider is its only reader here.
    this.cacheProvider = new ValsaRaProvider(storageProvider, retrofitProvider, tokenProvider, 6);
    // The PullToRefreshHelper; together with loggerProvider it feeds okHttpClientProvider.
    this.apiProvider = new SwitchingProvider(contextProvider, cacheProvider, userAuthFactoryProvider, sessionProvider, interceptorProvider, 4);
    this.loggerProvider = new ServiceFactory2(interceptorProvider, 13);
    // The main OkHttpClient: the shared builder plus the refresh helper and connection monitor. It
    // backs retrofitClientProvider and is also read directly by sessionManager().
    this.okHttpClientProvider = DoubleCheck.provider(new CachedOkHttpClientFactory(dataModuleParam, okHttpBuilderProvider, apiProvider, loggerProvider));
    // The Retrofit for the REST services, built from the Gson, the main client and the endpoint
    // config. Every service below that takes it is itself scoped, so each API object is created
    // once.
    this.retrofitClientProvider = DoubleCheck.provider(new ValsaRaProvider(retrofitHelperProvider, okHttpClientProvider, tokenProvider, 5));
    this.iconsServiceProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 13));
    FuturesFactory futuresFactory = FuturesFactory.FuturesHolder.INSTANCE;
    this.iconsFactoryProvider = new ServiceFactory2(futuresFactory, 9);
    // Passed as a provider to the factories below; the direct methods call
    // RxSchedulerFactory.providePinner() instead.
    RxSchedulerFactory rxSchedulerFactory = RxSchedulerFactory.InstanceHolder.INSTANCE;
    // An unscoped DeviceStepTracker from the same kinds of input deviceStepTracker() uses, so each
    // get() builds a new tracker.
    this.trackersServiceProvider = new SwitchingProvider(userAuthProvider, contextProvider, iconsServiceProvider, rxSchedulerFactory, iconsFactoryProvider, 6);
    this.iconsInfoProvider = IconsInfo_Factory.create(contextProvider);
    this.trackersInfoProvider = TrackersInfo_Factory.create(contextProvider, trackersServiceProvider, iconsInfoProvider);
    this.dataformatsProvider = new ServiceFactory2(preferencesProvider, 10);
    // The LocalDataStore is scoped, so activities, fragments and session objects read one shared
    // store.
    this.trackerProvider = DoubleCheck.provider(new ServiceProvider(contextModuleParam, trackersInfoProvider, dataformatsProvider));
    this.analyticsContextProvider = new ServiceFactory2(contextProvider, 4);
    this.dataServiceProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 11));
    this.accountContextProvider = DoubleCheck.provider(new ServiceFactory2(contextProvider, 0));
    this.analyticsProvider = new ServiceFactory2(accountContextProvider, 5);
    // ManagerAnalytics is scoped and built from six inputs. The inject methods get a Lazy over
    // this provider and userSessionManager() gets the provider itself, so neither builds it during
    // injection.
    this.managerAnalyticsProvider = DoubleCheck.provider(new ManagerFactory(analyticsContextProvider, interceptorProvider, dataServiceProvider, rxSchedulerFactory, sessionProvider, analyticsProvider, 0));
    this.deviceProvider = DoubleCheck.provider(MiscFactory.MiscFactoryHolder.instance);
    // The PushNotificationsManager is scoped over the scoped TextActionListener, so both are
    // single instances.
    this.locationProvider = DoubleCheck.provider(new ServiceFactory2(deviceProvider, 1));
    this.safetyNetClientProvider = new ServiceFactory2(contextProvider, 3);
    this.safetyNetWrapperProvider = new ProviderFactory(retrofitHelperProvider, safetyNetClientProvider, 0);
    this.safetyNetFactoryProvider = DoubleCheck.provider(new SafetyNetKeyFactory(contextModuleParam));
    this.entryPreferencesProvider = new ServiceFactory2(contextProvider, 14);
    // The SafetyNet client and wrapper are unscoped, but their only reader is this scoped manager.
    this.safetyNetManagerProvider = DoubleCheck.provider(new SafetyNetManagerFactory(contextProvider, safetyNetWrapperProvider, safetyNetFactoryProvider, entryPreferencesProvider));
    this.workerProvider = DoubleCheck.provider(RemoteConfigFactory.InstanceHolder.INSTANCE);
    this.syncProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 8));
    // One AppDatabase for the component; widgetRepository() reads its dao through here.
    this.databaseProvider = DoubleCheck.provider(new DatabaseProvider(dataModuleParam, 0));
    this.daoProvider = DoubleCheck.provider(new ServiceProvider(dataModuleParam, retrofitClientProvider, retrofitProvider, 1));
    this.entityProvider = DoubleCheck.provider(new ServiceFactory2(retrofitClientProvider, 11));
    this.repositoryProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 14));
    this.repositoryFactoryProvider = new ProviderFactory(contextProvider, retrofitHelperProvider, 16);
    SharedInstanceProvider mainThreadSchedulerFactory = SharedInstanceProvider.Holder.instance;
    // The reward points repository combines the scoped LorriroService with both scheduler holders
    // and the unscoped reward preferences.
    this.syncRepositoryProvider = DoubleCheck.provider(new app.challenge.ProviderFactory(dataServiceProvider, mainThreadSchedulerFactory, rxSchedulerFactory, repositoryFactoryProvider, 4));
    // A second OkHttpClient from the shared builder, without the refresh helper and connection
    // monitor that okHttpClientProvider adds; only callProvider reads it.
    this.httpClientProvider = DoubleCheck.provider(new OkHttpClientFactory(okHttpBuilderProvider));
    this.callProvider = DoubleCheck.provider(new ValsaRaProvider(retrofitHelperProvider, httpClientProvider, tokenProvider, 1));
    this.responseProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 10));
    // This Retrofit is built on preferencesProvider rather than on an OkHttpClient provider, and
    // only the PartnersApi reads it.
    this.parserProvider = DoubleCheck.provider(new ValsaRaProvider(retrofitHelperProvider, preferencesProvider, loggingClientProvider, 4));
    this.parserFactoryProvider = DoubleCheck.provider(new ServiceFactory2(parserProvider, 12));
    // The PartnersService combines the PartnersApi from parserProvider with the Configuration, the
    // error mapper and the endpoint config.
    this.cacheRepositoryProvider = DoubleCheck.provider(new app.challenge.ProviderFactory(parserFactoryProvider, sessionProvider, retrofitProvider, tokenProvider, 3));
    this.accountManagerProvider = DoubleCheck.provider(new ServiceFactory(contextModuleParam, 0));
    this.preferencesManagerProvider = DoubleCheck.provider(DefaultFactory.InstanceHolder.INSTANCE);
    this.settingsProvider = new ServiceFactory2(dataformatsProvider, 15);
    this.settingsRepositoryProvider = DoubleCheck.provider(new ProviderFactory(syncProvider, settingsProvider, 18));
    this.settingsManagerProvider = new SwitchingProvider(userAuthProvider, trackerProvider, settingsRepositoryProvider, mainThreadSchedulerFactory, rxSchedulerFactory, 7);
    this.notificationProvider = new ProviderFactory(contextProvider, retrofitHelperProvider, 2);
    // An unscoped UserSessionManager with the same six inputs userSessionManager() uses; it does
    // not cache, so each get() through it yields its own manager.
    this.notificationManagerProvider = new ManagerFactory(notificationProvider, managerAnalyticsProvider, locationProvider, contextProvider, preferencesProvider, tokenProvider, 2);
    // The SettingsPresenter and the SettingsViewModel on the next line take identical inputs and
    // differ only in ManagerFactory's last argument; settingsManagerProvider above takes the first
    // five of them.
    this.clientVersionProvider = new ManagerFactory(userAuthProvider, trackerProvider, settingsRepositoryProvider, mainThreadSchedulerFactory, rxSchedulerFactory, notificationManagerProvider, 4);
    this.entryPointProvider = new ManagerFactory(userAuthProvider, trackerProvider, settingsRepositoryProvider, mainThreadSchedulerFactory, rxSchedulerFactory, notificationManagerProvider, 3);
    this.syncServiceProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 9));
    this.fileProvider = DoubleCheck.provider(new ServiceFactory(contextModuleParam, 3));
    this.fileManagerProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 6));
    // The NetworkState matches onDeviceSyncScheduler(): device tracker, local store, UserAuth,
    // session manager and OnDeviceSyncScheduler.
    this.phoneTrackerProvider = new SwitchingProvider(trackersServiceProvider, trackerProvider, userAuthFactoryProvider, notificationManagerProvider, iconsFactoryProvider, 1);
    // The GoogleApiClient.Builder comes from the module, the context and AppSettings, the same
    // inputs GoogleClientModule.provideGoogleApiClient gets in the methods below.
    this.connectionProvider = new GoogleClientModule(contextModuleParam, contextProvider, userAuthProvider);
    this.networkProvider = new ProviderFactory(contextProvider, retrofitHelperProvider, 19);
    this.locationServiceProvider = new ServiceFactory2(contextProvider, 2);
    this.bluetoothProvider = new ServiceFactory2(dataformatsProvider, 8);
    AnalyticsUserPropertiesFactory analyticsUserPropertiesFactory = AnalyticsUserPropertiesFactory.InstanceHolder.INSTANCE;
    // The SHealthSyncScheduler, from the same seven kinds of input that sHealthSyncScheduler()
    // passes.
    this.bluetoothManagerProvider = new SHealthSyncSchedulerFactory(locationServiceProvider, futuresFactory, iconsServiceProvider, rxSchedulerFactory, bluetoothProvider, contextProvider, analyticsUserPropertiesFactory);
    this.scannerProvider = new ServiceFactory2(contextProvider, 6);
    // The SessionManager takes sixteen providers in the same order as the arguments of
    // sessionManager() below, so a new argument has to be added in both places to keep them
    // matching.
    this.phoneTrackerManagerProvider = new SessionManagerFactory(phoneTrackerProvider, userAuthProvider, okHttpClientProvider, userAuthFactoryProvider, iconsServiceProvider, trackerProvider, connectionProvider, contextProvider, notificationManagerProvider, repositoryProvider, networkProvider, syncRepositoryProvider, bluetoothManagerProvider, iconsFactoryProvider, locationProvider, scannerProvider);
    this.alarmProvider = new ProviderFactory(contextProvider, retrofitHelperProvider, 17);
    // The TargetSource matches targetSource(): store, ProgressApi, session manager, RewardCache
    // and RemoteConfigReader.
    this.trackerManagerProvider = new SwitchingProvider(trackerProvider, entityProvider, notificationManagerProvider, alarmProvider, dataformatsProvider, 3);
    this.versionManagerProvider = new ProviderFactory(preferencesProvider, notificationManagerProvider, 1);
    this.firebaseSyncProvider = new ProviderFactory(workerProvider, futuresFactory, 4);
    // Uses the same nine inputs as entryPointManager(); InstanceFactory.create turns the fixed
    // logger into a provider that returns that one object.
    this.entryPointManagerProvider = new EntryPointManagerFactory(safetyNetManagerProvider, phoneTrackerProvider, versionManagerProvider, notificationManagerProvider, firebaseSyncProvider, mainThreadSchedulerFactory, rxSchedulerFactory, InstanceFactory.create(ErrorLogConsumer.LOGGER_0), preferencesProvider);
    // The SplashPresenter takes fifteen providers and is not wrapped in DoubleCheck, so it does
    // not cache its presenter.
    this.sessionManagerProvider = new EntryPresenterProvider(mainThreadSchedulerFactory, rxSchedulerFactory, analyticsUserPropertiesFactory, managerAnalyticsProvider, dataformatsProvider, trackersServiceProvider, phoneTrackerManagerProvider, notificationManagerProvider, trackerManagerProvider, repositoryProvider, phoneTrackerProvider, sessionProvider, userAuthProvider, preferencesManagerProvider, entryPointManagerProvider);
    this.mapsProvider = DoubleCheck.provider(new ServiceFactory2(repositoryProvider, 16));
    this.executorProvider = DoubleCheck.provider(ExecutorFactory.ExecutorFactoryHolder.instance);
    // This app.tracker ChallengeRepository is built from the ChallengeService and the remote
    // config reader, not from the Retrofit directly.
    this.dispatcherProvider = DoubleCheck.provider(new ProviderFactory(fileManagerProvider, dataformatsProvider, 15));
    this.queueProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 12));
    this.jobProvider = DoubleCheck.provider(new SwitchingProvider(queueProvider, dataServiceProvider, settingsProvider, rxSchedulerFactory, mainThreadSchedulerFactory, 0));
    this.jobManagerProvider = DoubleCheck.provider(new ManagerFactory(syncServiceProvider, iconsServiceProvider, trackersServiceProvider, settingsProvider, rxSchedulerFactory, mainThreadSchedulerFactory, 1));
    this.uploadProvider = DoubleCheck.provider(new SwitchingProvider(dataServiceProvider, settingsProvider, dataformatsProvider, rxSchedulerFactory, mainThreadSchedulerFactory, 5));
    this.uploadServiceProvider = DoubleCheck.provider(new ProviderFactory(retrofitClientProvider, retrofitProvider, 7));
    // The scoped app.challenge ChallengeRepository is shared by the ChallengeViewModel and
    // ChallengesPresenter providers below.
    this.reportProvider = DoubleCheck.provider(new app.challenge.ProviderFactory(uploadServiceProvider, settingsProvider, rxSchedulerFactory, mainThreadSchedulerFactory, 0));
    // The three providers from here on are not wrapped in DoubleCheck, so none of them caches;
    // viewModelFactory() maps them by class.
    this.reportFactoryProvider = new ServiceFactory2(reportProvider, 7);
    this.reportManagerProvider = new app.challenge.ProviderFactory(reportProvider, managerAnalyticsProvider, rxSchedulerFactory, mainThreadSchedulerFactory, 1);
    this.viewModelProvider = new ValsaRaProvider(jobManagerProvider, dataformatsProvider, managerAnalyticsProvider, 0);
  }

  /**
   * Built fresh on each call. iconsServiceProvider is passed as a scoped provider, so the service is created
   * on first use, and from then on the one scoped instance is reused.
   */
  public DeviceStepTracker deviceStepTracker() {
    // appSettings() and networkState() are called here, so each tracker gets its own AppSettings
    // and OnDeviceSyncScheduler.
    return new DeviceStepTracker(appSettings(), ServiceFactory.provideContext(appModule), DoubleCheck.provider(iconsServiceProvider), RxSchedulerFactory.providePinner(), networkState());
  }

  /**
   * Same body as trackerConnectionPreferences(); each call builds new preferences over the shared
   * Gson.
   */
  public final TrackerConnectionPreferences gsonContextHelper() {
    return new TrackerConnectionPreferences(ServiceFactory.provideContext(appModule), retrofitHelperProvider.get());
  }

  public final CountdownTextFormatter countdownTextFormatter() {
    // Builds a new formatter and countdown on each call; ProviderModule.create(appModule) supplies
    // the countdown's input.
    return new CountdownTextFormatter(ServiceFactory.provideContext(appModule), new CompetitionCountdown(ProviderModule.create(appModule)));
  }

  public final DataformatsInfo dataformatsInfo() {
    return new DataformatsInfo(ServiceFactory.provideContext(appModule));
  }

  public final EntryPointManager entryPointManager() {
    // userSessionManager() is called twice, so the ClientVersionManager and the EntryPointManager
    // hold two distinct managers. Both preferencesProvider.get() calls return the one scoped
    // ServerConfig. onDeviceSyncScheduler() builds a whole NetworkState graph on each call.
    return new EntryPointManager(safetyNetManagerProvider.get(), onDeviceSyncScheduler(), new ClientVersionManager(preferencesProvider.get(), userSessionManager()), userSessionManager(),
        new FirebaseSyncManager(workerProvider.get(), FuturesFactory.provide()), AndroidSchedulers.mainThread(), RxSchedulerFactory.providePinner(), ErrorLogConsumer.LOGGER_0, preferencesProvider.get());
  }

  public final TrackerConnectionPreferences trackerConnectionPreferences() {
    return new TrackerConnectionPreferences(ServiceFactory.provideContext(appModule), retrofitHelperProvider.get());
  }

  public final Hba1cPresenter hba1cPresenter() {
    return new Hba1cPresenter(remoteConfigReader(), ServiceFactory.provideContext(appModule));
  }

  public final OnDeviceSyncScheduler networkState() {
    // Each call builds a new OnDeviceSyncScheduler. Within one sessionManager() call this runs
    // three times (directly, in onDeviceSyncScheduler() and in deviceStepTracker()), giving three
    // instances.
    return new OnDeviceSyncScheduler(FuturesFactory.provide());
  }

  public final SessionManager sessionManager() {
    // Each call builds a large graph. onDeviceSyncScheduler(), appSettings(), userAuth() and the
    // Google client each make their own AppSettings, so one SessionManager ends up with several.
    // Only the OkHttp client, local store, sync repository and push manager are shared scoped
    // objects. The icons and user services arrive as Lazy and are resolved on first get().
    return new SessionManager(onDeviceSyncScheduler(), appSettings(), okHttpClientProvider.get(), userAuth(), DoubleCheck.lazy(iconsServiceProvider), trackerProvider.get(),
        GoogleClientModule.provideGoogleApiClient(appModule, ServiceFactory.provideContext(appModule), appSettings()), ServiceFactory.provideContext(appModule), userSessionManager(),
        DoubleCheck.lazy(repositoryProvider), gsonContextHelper(), syncRepositoryProvider.get(), sHealthSyncScheduler(), networkState(), locationProvider.get(),
        new PelteRioPreferences(ServiceFactory.provideContext(appModule)));
  }

  public final AppSettings appSettings() {
    // Always a new AppSettings, over the scoped Configuration and RegionPreferences.
    return new AppSettings(ServiceFactory.provideContext(appModule), sessionProvider.get(), authProviderFactory.get());
  }

  public final NetworkState onDeviceSyncScheduler() {
    // Builds a new device tracker, UserAuth, UserSessionManager and OnDeviceSyncScheduler on each
    // call; only the local store is shared.
    return new NetworkState(deviceStepTracker(), trackerProvider.get(), userAuth(), userSessionManager(), networkState());
  }

  public final PostRepository postRepository() {
    // Uses the scoped EnterpriseChallengeService and a new UserSessionManager on each call.
    return new PostRepository(uploadServiceProvider.get(), userSessionManager(), RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread());
  }

  public final RemoteConfigReader remoteConfigReader() {
    return new RemoteConfigReader(preferencesProvider.get());
  }

  public final TargetSource targetSource() {
    // Builds a new session manager, RewardCache and reader on each call; the store and the
    // ProgressApi are scoped.
    return new TargetSource(trackerProvider.get(), entityProvider.get(), userSessionManager(), rewardCache(), remoteConfigReader());
  }

  public final SessionHolder sessionHolder() {
    // The ServerApi arrives as Lazy, so callProvider and the second OkHttpClient it reads are
    // first built when SessionHolder asks for it.
    return new SessionHolder(DoubleCheck.lazy(callProvider), retrofitProvider.get());
  }

  public final MultiRegionService multiRegionService() {
    // All three inputs are scoped; only the service object itself is new on each call.
    return new MultiRegionService(storageProvider.get(), retrofitProvider.get(), tokenProvider.get());
  }

  public final RewardCache rewardCache() {
    return new RewardCache(ServiceFactory.provideContext(appModule), retrofitHelperProvider.get());
  }

  public final SHealthSyncScheduler sHealthSyncScheduler() {
    // SyncPreferences, RemoteConfigHolder and AnalyticsUserProperties are created here on each
    // call; the icons service is passed as Lazy.
    return new SHealthSyncScheduler(new SyncPreferences(ServiceFactory.provideContext(appModule)), FuturesFactory.provide(), DoubleCheck.lazy(iconsServiceProvider),
        RxSchedulerFactory.providePinner(), new RemoteConfigHolder(remoteConfigReader()), ServiceFactory.provideContext(appModule), new AnalyticsUserProperties());
  }

  public final RemoteConfigWrapper remoteConfigWrapper() {
    return new RemoteConfigWrapper(workerProvider.get(), 2);
  }

  public final TrackersInfo trackersInfo() {
    // Builds the same kind of TrackersInfo as trackersInfoProvider, with a new DeviceStepTracker
    // and IconsInfo.
    return new TrackersInfo(ServiceFactory.provideContext(appModule), deviceStepTracker(), new IconsInfo(ServiceFactory.provideContext(appModule)));
  }

  public final ValueFormatter valueFormatter() {
    return new ValueFormatter();
  }

  public final UserAuth userAuth() {
    // Each UserAuth wraps its own new AppSettings.
    return new UserAuth(appSettings());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final ViewModelFactory viewModelFactory() {
    // Sized for the three entries below. Each call builds a new map and a new ViewModelFactory,
    // but the providers in the map are the component's own fields.
    MapBuilder mapBuilder = MapBuilder.newMapBuilder(3);
    mapBuilder.put(ChallengeViewModel.class, reportFactoryProvider);
    mapBuilder.put(ChallengesPresenter.class, reportManagerProvider);
    mapBuilder.put(TeamListLeaderBoardBinding.class, viewModelProvider);
    // Keys are classes and values are providers, so ViewModelFactory can look up by class; a class
    // not put here has no entry in the map.
    Map map = mapBuilder.build();
    return new ViewModelFactory(map);
  }

  public final WidgetRepository widgetRepository() {
    // databaseProvider is scoped, so every repository uses one database, but getDao() is called
    // again on each call.
    AppDatabase database = databaseProvider.get();
    WidgetDao dao = database.getDao();
    // Throws NullPointerException with this message if getDao() returns null, so
    // WidgetRepository never receives a null dao.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return new WidgetRepository(dao, daoProvider.get(), AndroidSchedulers.mainThread(), RxSchedulerFactory.providePinner());
  }

  public void injectConnectPhoneTrackerActivity(ConnectPhoneTrackerActivity connectPhoneTrackerActivity) {
    // The store is shared and analytics is Lazy; the presenter, the session manager and the entry
    // point manager are built new for this activity.
    connectPhoneTrackerActivity.localDataStore = trackerProvider.get();
    connectPhoneTrackerActivity.managerAnalytics = DoubleCheck.lazy(managerAnalyticsProvider);
    connectPhoneTrackerActivity.userSessionManager = userSessionManager();
    // iconsServiceProvider.get() is eager, so the scoped TrackerService is built during injection
    // if nothing has built it before.
    connectPhoneTrackerActivity.presenter = new ConnectPhoneTrackerPresenter(deviceStepTracker(), iconsServiceProvider.get(), RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread());
    connectPhoneTrackerActivity.apiClientBuilder = GoogleClientModule.provideGoogleApiClient(appModule, ServiceFactory.provideContext(appModule), appSettings());
    // entryPointManager() builds two more UserSessionManagers of its own, separate from the one
    // assigned above.
    connectPhoneTrackerActivity.entryPointManager = entryPointManager();
    connectPhoneTrackerActivity.trackerConnectionPreferences = trackerConnectionPreferences();
  }

  public void injectFragment(MedicationBaseFragment fragment) {
    // Only the local store is shared; analytics is Lazy and the Hba1c presenter is new.
    fragment.modelManager = trackerProvider.get();
    fragment.managerAnalytics = DoubleCheck.lazy(managerAnalyticsProvider);
    fragment.hba1cPresenter = hba1cPresenter();
  }

  public UserSessionManager userSessionManager() {
    // managerAnalyticsProvider is passed as the provider itself, so this call does not build
    // analytics. LoginPreferences is new on each call, while the push manager, ServerConfig and
    // endpoint config are scoped.
    return new UserSessionManager(new LoginPreferences(ServiceFactory.provideContext(appModule), retrofitHelperProvider.get()), managerAnalyticsProvider,
        locationProvider.get(), ServiceFactory.provideContext(appModule), preferencesProvider.get(), tokenProvider.get());
  }

  /** The user client under the name the reset-password dialog asks for. */
  public final UserService restClient() {
    // repositoryProvider is scoped, so restClient() and createJourneyManager() return the same
    // UserService.
    return repositoryProvider.get();
  }

  /** A new UserSessionManager, as userSessionManager() builds it. */
  public final UserSessionManager createLoginManager() {
    return userSessionManager();
  }

  /** The user client that saves the journey details. */
  public final UserService createJourneyManager() {
    return repositoryProvider.get();
  }

  /**
   * The plans tab: its clients and presenters are Lazy, so each is built on the fragment's first
   * get(); the presenters load on io and deliver on the main thread.
   */
  @Override
  public void inject(PlansMainFragment fragment) {
    // Each inject call makes new Lazy wrappers, so a presenter is built at most once per injected
    // fragment and never shared between fragments.
    fragment.hiddenRestClientUser = DoubleCheck.lazy(repositoryProvider);
    fragment.hiddenActionPlanRepository = DoubleCheck.lazy(syncProvider);
    // LanmeTixPresenter and JourneyPlanPresenterV2 both read the scoped PlansService;
    // JourneyPlanPresenter reads the JourneyPlanRepository built over it.
    fragment.hiddenLanmeTixPresenter = DoubleCheck.lazy((Provider<LanmeTixPresenter>) () -> new LanmeTixPresenter(syncProvider.get(), RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread()));
    fragment.hiddenJourneyPlanPresenter = DoubleCheck.lazy((Provider<JourneyPlanPresenter>) () -> new JourneyPlanPresenter(settingsRepositoryProvider.get(), RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread()));
    fragment.hiddenJourneyPlanPresenterV2 = DoubleCheck.lazy((Provider<JourneyPlanPresenterV2>) () -> new JourneyPlanPresenterV2(syncProvider.get(), RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread()));
    // The login manager, unlike the fields around it, is built eagerly as a new
    // UserSessionManager.
    fragment.loginManager = userSessionManager();
    fragment.managerAnalytics = DoubleCheck.lazy(managerAnalyticsProvider);
    // The two scheduler fields wrap static method references, so each scheduler is fetched on the
    // fragment's first get().
    fragment.hiddenUiScheduler = DoubleCheck.lazy((Provider<io.reactivex.Scheduler>) AndroidSchedulers::mainThread);
    fragment.hiddenIoScheduler = DoubleCheck.lazy((Provider<io.reactivex.Scheduler>) RxSchedulerFactory::providePinner);
  }

  /** A new presenter for each fragment; the check runs on io and reports on the main thread. */
  @Override
  public void inject(EligibilityCheckFragment fragment) {
    // Eager: analytics and the Configuration are resolved at injection, and a new
    // MultiRegionService and AppSettings are built.
    fragment.presenter = new EligibilityCheckPresenter(managerAnalyticsProvider.get(), sessionProvider.get(), multiRegionService(), appSettings(),
        RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread());
  }

  /** The debug menu edits the endpoint of the component's Configuration. */
  @Override
  public void inject(DebugMenuFragment fragment) {
    // configProvider is scoped, so the presenter gets the same EndpointSource that
    // endpointProvider and tokenProvider were built with.
    fragment.presenter = new DebugMenuPresenter(sessionProvider.get(), new DebugMenuPresenter.EndpointProvider(configProvider.get()));
  }
}
