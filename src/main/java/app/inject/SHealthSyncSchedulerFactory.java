/*
 * Keeps one provider for each SHealthSyncScheduler constructor parameter. On each get() it
 * resolves six of them in parameter order and passes them straight through, and nothing is cached
 * between calls.
 */
package app.inject;

import android.content.Context;

import androidx.work.WorkManager;

import app.analytics.ErrorReporter;
import app.di.TrackerService;
import app.syvoza.RemoteConfigHolder;
import app.syvoza.SHealthSyncScheduler;
import app.syvoza.SyncPreferences;

import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds a new SHealthSyncScheduler on each get(); the tracker service is handed over as a Lazy.
 */
public final class SHealthSyncSchedulerFactory implements Provider {
    public final Provider<SyncPreferences> preferencesProvider;
    public final Provider<WorkManager> workManagerProvider;
    public final Provider<TrackerService> trackerServiceProvider;
    public final Provider<Scheduler> ioSchedulerProvider;
    public final Provider<RemoteConfigHolder> remoteConfigProvider;
    public final Provider<Context> contextProvider;
    public final Provider<ErrorReporter> errorReporterProvider;

    /**
     * The parameters are raw, so a provider of the wrong type is accepted here and only fails with
     * a ClassCastException when get() passes its result on.
     */
    public SHealthSyncSchedulerFactory(Provider preferencesProvider, Provider workManagerProvider, Provider trackerServiceProvider,
                                       Provider ioSchedulerProvider, Provider remoteConfigProvider, Provider contextProvider,
                                       Provider errorReporterProvider) {
        this.preferencesProvider = preferencesProvider;
        this.workManagerProvider = workManagerProvider;
        this.trackerServiceProvider = trackerServiceProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.contextProvider = contextProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy makes a new Lazy on each call. That Lazy asks the tracker service
        // provider at most once, on first use, and caches the result for that scheduler only.
        return new SHealthSyncScheduler(preferencesProvider.get(), workManagerProvider.get(), DoubleCheck.lazy(trackerServiceProvider),
                ioSchedulerProvider.get(), remoteConfigProvider.get(), contextProvider.get(), errorReporterProvider.get());
    }
}
