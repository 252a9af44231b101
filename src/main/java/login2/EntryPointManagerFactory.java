/*
 * Builds an EntryPointManager from nine injected providers. The constructor only stores the
 * providers. Each call to get() asks every provider for an instance at that moment and passes the
 * results positionally to the EntryPointManager constructor, so every call returns a new manager.
 * Whether the dependencies themselves are shared depends on how each provider is bound, not on
 * this class.
 */
package login2;

import com.lorriro.managers.global.ClientVersionManager;
import com.lorriro.managers.global.EntryPointManager;
import com.lorriro.managers.global.SafetyNetManager;
import com.lorriro.remoteconfig.FirebaseSyncManager;

import server.ServerConfig;

import javax.inject.Provider;

import app.session.ErrorLogConsumer;

import io.reactivex.Scheduler;

public final class EntryPointManagerFactory implements Provider {
    public final Provider<SafetyNetManager> safetyNetManagerProvider;
    public final Provider<NetworkState> networkStateProvider;
    public final Provider<ClientVersionManager> clientVersionManagerProvider;
    public final Provider<UserSessionManager> sessionManagerProvider;
    public final Provider<FirebaseSyncManager> firebaseSyncManagerProvider;
    /**
     * The UI and IO schedulers share the type Provider<Scheduler>, so only their position tells
     * them apart.
     */
    public final Provider<Scheduler> uiSchedulerProvider;
    public final Provider<Scheduler> ioSchedulerProvider;
    public final Provider<ErrorLogConsumer> errorReporterProvider;
    public final Provider<ServerConfig> serverConfigProvider;

    public EntryPointManagerFactory(Provider<SafetyNetManager> safetyNetManagerProvider, Provider<NetworkState> networkStateProvider, Provider<ClientVersionManager> clientVersionManagerProvider, Provider<UserSessionManager> sessionManagerProvider, Provider<FirebaseSyncManager> firebaseSyncManagerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> ioSchedulerProvider, Provider<ErrorLogConsumer> errorReporterProvider, Provider<ServerConfig> serverConfigProvider) {
        this.safetyNetManagerProvider = safetyNetManagerProvider;
        this.networkStateProvider = networkStateProvider;
        this.clientVersionManagerProvider = clientVersionManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.firebaseSyncManagerProvider = firebaseSyncManagerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.serverConfigProvider = serverConfigProvider;
    }

    /**
     * The argument order must match the EntryPointManager constructor's parameters. Swapping the
     * two Scheduler providers would still compile, so this order is the only guard against running
     * work on the wrong scheduler.
     */
    @Override
    public Object get() {
        return new EntryPointManager(this.safetyNetManagerProvider.get(),
                                     this.networkStateProvider.get(),
                                     this.clientVersionManagerProvider.get(),
                                     this.sessionManagerProvider.get(),
                                     this.firebaseSyncManagerProvider.get(),
                                     this.uiSchedulerProvider.get(),
                                     this.ioSchedulerProvider.get(),
                                     this.errorReporterProvider.get(),
                                     this.serverConfigProvider.get());
    }
}
