/*
 * Provider whose id selects one of four objects to build, each from its module plus two other
 * providers that are called on every get(). Ids 0 to 2 use a NetworkModule to build an error
 * mapper, a widget service or an expert-system service; the ContextModule constructor fixes id 3,
 * which builds a local data store.
 */
package app.di;

import android.content.Context;

import app.config.RemoteConfigReader;
import app.inject.ContextModule;
import app.network.endpoint.EndpointConfig;
import com.lorriro.rest.model.trackers.TrackersInfo;
import core.SimpleExpertSystemService;
import login2.LocalDataStore;

import java.util.Objects;

public final class ServiceProvider implements javax.inject.Provider {
    public final int id;
    public final Object module;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;

    /**
     * Must receive id 0, 1 or 2: any other id reaches default, which casts the module to
     * ContextModule and throws ClassCastException.
     */
    public ServiceProvider(NetworkModule networkModule, javax.inject.Provider provider, javax.inject.Provider provider2, int i) {
        this.id = i;
        this.module = networkModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public ServiceProvider(ContextModule contextModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.id = 3;
        this.module = contextModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public Object get() {
        // Both providers are called again on each get(), so how often objects are shared depends
        // on those providers.
        switch (this.id) {
            case 0: {
                NetworkModule networkModule = (NetworkModule) this.module;
                ConnectionStateChecker connectionStateChecker = (ConnectionStateChecker) this.firstProvider.get();
                com.google.gson.Gson gson = (com.google.gson.Gson) this.secondProvider.get();
                // Id 0: firstProvider must supply a ConnectionStateChecker and secondProvider a
                // Gson.
                return new RestErrorMapper(connectionStateChecker, gson, networkModule.context);
            }
            case 1: {
                NetworkModule networkModule = (NetworkModule) this.module;
                retrofit2.Retrofit retrofit = (retrofit2.Retrofit) this.firstProvider.get();
                RestErrorMapper errorMapper = (RestErrorMapper) this.secondProvider.get();
                Objects.requireNonNull(networkModule);
                // Id 1 pairs the Retrofit instance with the RestErrorMapper; the module is only
                // null-checked.
                return new WidgetService(retrofit, errorMapper);
            }
            case 2: {
                NetworkModule networkModule = (NetworkModule) this.module;
                Context context = (Context) this.firstProvider.get();
                EndpointConfig endpointConfig = (EndpointConfig) this.secondProvider.get();
                Objects.requireNonNull(networkModule);
                // Id 2 takes its Context from firstProvider, not from the module.
                return new SimpleExpertSystemService(context, endpointConfig);
            }
            default: {
                ContextModule contextModule = (ContextModule) this.module;
                TrackersInfo info = (TrackersInfo) this.firstProvider.get();
                RemoteConfigReader remoteConfigReader = (RemoteConfigReader) this.secondProvider.get();
                // Unlike ids 0 to 2, the Context here comes from the module itself.
                return new LocalDataStore(contextModule.context, info, remoteConfigReader);
            }
        }
    }
}
