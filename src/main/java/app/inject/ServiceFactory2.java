/*
 * A single provider class that builds one of many different services, chosen by the integer kind
 * given at construction, from one upstream provider. Every get() pulls the upstream value, casts
 * it to whatever type that kind expects, and passes it to that kind's constructor or factory. The
 * upstream provider must therefore match the kind, or a ClassCastException results at get() time.
 * Kinds 0 to 15 each have their own branch, and any other value, including 16, builds a
 * UserSettingsRepository.
 */
package app.inject;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.di.ConnectionStateChecker;
import app.di.UserService;
import app.analytics.AnalyticsQueue;
import app.analytics.AnalyticsUserProperties;
import app.cymevex.ChallengeViewModel;
import app.challenge.ChallengeRepository;
import app.config.RemoteConfigReader;
import app.pelterio.PelteRioPreferences;
import app.syvoza.RemoteConfigHolder;
import app.syvoza.SyncPreferences;
import app.tracker.EntryPreferences;
import app.tracker.MemoryCache;
import callbacks.TextActionListener;
import server.ServerConfig;
import connectivity.ConnectionStateMonitor;
import api.ChallengesApi;
import api.PartnersApi;
import login2.OnDeviceSyncScheduler;
import login2.PushNotificationsManager;
import retrofit2.Retrofit;
import settings.UserSettingsRepository;

import java.util.Objects;

public final class ServiceFactory2 implements javax.inject.Provider {
    public final int kind;
    /**
     * This is declared as a Context provider, but for many kinds it actually supplies another type
     * that get() casts to.
     */
    public final javax.inject.Provider<Context> source;

    public ServiceFactory2(javax.inject.Provider provider, int kind) {
        this.kind = kind;
        // Every branch stores the provider the same way; the kind is only examined again in get().
        switch (kind) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 16: {
               this.source = provider;
               return;
            }
            default: {
               this.source = provider;
            }
        }
    }

    public Object get() {
        // Apart from kind 0, whose FirebaseAnalytics.getInstance returns a shared instance, each
        // call constructs a new object.
        switch (this.kind) {
            case 0: {
               FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.source.get());
               // Throws NullPointerException with this message rather than handing null to the
               // consumer.
               Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
               return analytics;
            }
            case 1: {
               // The double cast through Object lets the Context-typed provider hand back a
               // TextActionListener; the same pattern recurs in later kinds.
               return new PushNotificationsManager((TextActionListener) (Object) this.source.get());
            }
            case 2: {
               return new SyncPreferences(this.source.get());
            }
            case 3: {
               Context context = this.source.get();
               return new com.google.android.gms.safetynet.SafetyNetClient(context);
            }
            case 4: {
               return new AnalyticsQueue(this.source.get());
            }
            case 5: {
               return new AnalyticsUserProperties((FirebaseAnalytics) (Object) this.source.get());
            }
            case 6: {
               return new PelteRioPreferences(this.source.get());
            }
            case 7: {
               return new ChallengeViewModel((ChallengeRepository) (Object) this.source.get());
            }
            case 8: {
               return new RemoteConfigHolder((RemoteConfigReader) (Object) this.source.get());
            }
            case 9: {
               return new OnDeviceSyncScheduler((androidx.work.WorkManager) (Object) this.source.get());
            }
            case 10: {
               return new RemoteConfigReader((ServerConfig) (Object) this.source.get());
            }
            case 11: {
               // Retrofit builds the interface implementation; kinds 11 and 12 differ only in the
               // API interface requested.
               ChallengesApi challengesApi = ((Retrofit) (Object) this.source.get()).create(ChallengesApi.class);
               Objects.requireNonNull(challengesApi, "Cannot return null from a non-@Nullable @Provides method");
               return challengesApi;
            }
            case 12: {
               PartnersApi partnersApi = ((Retrofit) (Object) this.source.get()).create(PartnersApi.class);
               Objects.requireNonNull(partnersApi, "Cannot return null from a non-@Nullable @Provides method");
               return partnersApi;
            }
            case 13: {
               return new ConnectionStateMonitor((ConnectionStateChecker) (Object) this.source.get());
            }
            case 14: {
               return new EntryPreferences(this.source.get());
            }
            case 15: {
               return new MemoryCache((RemoteConfigReader) (Object) this.source.get());
            }
            // Reached for kind 16 and for any other value outside 0 to 15.
            default: {
               return new UserSettingsRepository((UserService) (Object) this.source.get());
            }
        }
    }
}
