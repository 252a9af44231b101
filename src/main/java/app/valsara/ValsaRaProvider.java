/*
 * Acts as one javax.inject Provider class for several objects, with the id fixed at construction
 * choosing how the three injected providers are read. It builds a TeamListLeaderBoardBinding, a
 * ServerApi, a configured Gson, a MultiRegionApi, Retrofit instances, a MultiRegionService or
 * AppSettings. get dispatches on the id, and ids 4 and 5 continue into createRetrofit, which
 * dispatches again. Nothing is cached here, so each get call reads the inner providers again.
 */
package app.valsara;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.rest.convertor.LocalDateConverter;
import com.lorriro.rest.convertor.NotificationEventConverter;
import com.lorriro.rest.convertor.ZonedDateTimeConverter;
import com.lorriro.rest.model.notifications.NotificationEvent;

import app.api.MultiRegionApi;
import api.ServerApi;
import app.config.RemoteConfigReader;
import app.converter.GsonBodyConverterFactory;
import app.di.MultiRegionService;
import app.di.NetworkModule;
import app.di.RestErrorMapper;
import com.ihsanbal.logging.LoggingInterceptor;
import app.pelterio.PelteRioRepository;
import app.network.endpoint.EndpointConfig;
import app.network.endpoint.RegionPreferences;
import server.ServerConfig;
import configuration.Configuration;
import app.tracker.AppSettings;

import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ValsaRaProvider implements Provider {
    /**
     * Selects the branch in both get and createRetrofit and never changes after construction.
     */
    public final int $$id;
    /**
     * Erasure lets these fields hold providers of any type. Ids other than 0 cast the results
     * through Object, so wrong wiring surfaces as ClassCastException when get runs, not at
     * construction.
     */
    public final Provider<PelteRioRepository> firstProvider;
    public final Provider<RemoteConfigReader> secondProvider;
    public final Provider<ManagerAnalytics> thirdProvider;

    public ValsaRaProvider(Provider provider, Provider provider2, Provider provider3, int i) {
        this.$$id = i;
        // Every branch stores the same three providers, so only get and createRetrofit depend on
        // the id; id 0 takes the default branch here.
        switch (i) {
            case 1:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            case 2:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            case 3:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            case 4:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            case 5:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            case 6:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            case 7:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
            default:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                this.thirdProvider = provider3;
                return;
        }
    }

    @Override // javax.inject.Provider
    public Object get() {
        switch (this.$$id) {
            case 0:
                // Passes the three results to TeamListLeaderBoardBinding in slot order.
                return new TeamListLeaderBoardBinding(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
            // Builds a Retrofit from Gson, OkHttpClient and the EndpointConfig base URL, with
            // RxJava2 and coroutine call adapters. It returns the created ServerApi, not the
            // Retrofit.
            case 1: {
                Gson gson = (Gson) (Object) this.firstProvider.get();
                OkHttpClient client = (OkHttpClient) (Object) this.secondProvider.get();
                String baseUrl = ((EndpointConfig) (Object) this.thirdProvider.get()).getBaseUrl();
                Retrofit.Builder builder = new Retrofit.Builder();
                // A null Gson fails here with NullPointerException and the message gson == null.
                Objects.requireNonNull(gson, "gson == null");
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(converterFactory);
                RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();
                builder.addCallAdapterFactory(rxFactory);
                CoroutineCallAdapterFactory coroutineFactory = CoroutineCallAdapterFactory.create();
                builder.addCallAdapterFactory(coroutineFactory);
                // Retrofit's build throws IllegalStateException without a base URL, and baseUrl
                // rejects a string that is not a valid HTTP URL.
                builder.baseUrl(baseUrl);
                builder.client(client);
                ServerApi retrofitApi = builder.build().create(ServerApi.class);
                Objects.requireNonNull(retrofitApi, "Cannot return null from a non-@Nullable @Provides method");
                return retrofitApi;
            }
            // Id 2 builds a Gson with adapters for ZonedDateTime, LocalDate and NotificationEvent.
            case 2: {
                // The slot order is ZonedDateTime, NotificationEvent, LocalDate, which differs
                // from the registration order below, so wiring must follow the slots.
                ZonedDateTimeConverter converter = (ZonedDateTimeConverter) (Object) this.firstProvider.get();
                NotificationEventConverter converter1 = (NotificationEventConverter) (Object) this.secondProvider.get();
                LocalDateConverter converter2 = (LocalDateConverter) (Object) this.thirdProvider.get();
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(ZonedDateTime.class, converter);
                builder.registerTypeAdapter(LocalDate.class, converter2);
                builder.registerTypeAdapter(NotificationEvent.class, converter1);
                return builder.create();
            }
            // Id 3: MultiRegionApi from the NetworkModule Retrofit, configured by ServerConfig and
            // the logging interceptor rather than EndpointConfig.
            case 3: {
                MultiRegionApi retrofitMultiRegionApi = NetworkModule.createRetrofit((Gson) (Object) this.firstProvider.get(), (ServerConfig) (Object) this.secondProvider.get(), (LoggingInterceptor) (Object) this.thirdProvider.get()).create(MultiRegionApi.class);
                Objects.requireNonNull(retrofitMultiRegionApi, "Cannot return null from a non-@Nullable @Provides method");
                return retrofitMultiRegionApi;
            }
            // Ids 4 and 5 both return a Retrofit, and createRetrofit picks the recipe by the same
            // id.
            case 4:
                return createRetrofit();
            case 5:
                return createRetrofit();
            case 6:
                // Reads the slots as MultiRegionApi, RestErrorMapper and EndpointConfig.
                return new MultiRegionService((MultiRegionApi) (Object) this.firstProvider.get(), (RestErrorMapper) (Object) this.secondProvider.get(), (EndpointConfig) (Object) this.thirdProvider.get());
            default:
                // Id 7 and any unlisted id, negative ones included, build AppSettings from
                // Context, Configuration and RegionPreferences.
                return new AppSettings((Context) (Object) this.firstProvider.get(), (Configuration) (Object) this.secondProvider.get(), (RegionPreferences) (Object) this.thirdProvider.get());
        }
    }

    /**
     * Id 4 delegates to NetworkModule with ServerConfig and the logging interceptor. Any other id
     * uses the EndpointConfig recipe, and because the method is public, a call under another id
     * still casts the slots as Gson, OkHttpClient and EndpointConfig.
     */
    public Retrofit createRetrofit() {
        switch (this.$$id) {
            case 4:
                return NetworkModule.createRetrofit((Gson) (Object) this.firstProvider.get(), (ServerConfig) (Object) this.secondProvider.get(), (LoggingInterceptor) (Object) this.thirdProvider.get());
            default:
                // Matches the id 1 recipe in get, except for the extra GsonBodyConverterFactory
                // and returning the Retrofit itself.
                Gson gson = (Gson) (Object) this.firstProvider.get();
                OkHttpClient client = (OkHttpClient) (Object) this.secondProvider.get();
                String baseUrl = ((EndpointConfig) (Object) this.thirdProvider.get()).getBaseUrl();
                Retrofit.Builder builder = new Retrofit.Builder();
                Objects.requireNonNull(gson, "gson == null");
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(converterFactory);
                // Retrofit consults converter factories in the order they were added, so
                // GsonConverterFactory is asked before this one for every type.
                GsonBodyConverterFactory bodyConverterFactory = new GsonBodyConverterFactory(gson);
                builder.addConverterFactory(bodyConverterFactory);
                RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();
                builder.addCallAdapterFactory(rxFactory);
                CoroutineCallAdapterFactory coroutineFactory = CoroutineCallAdapterFactory.create();
                builder.addCallAdapterFactory(coroutineFactory);
                builder.baseUrl(baseUrl);
                builder.client(client);
                return builder.build();
        }
    }
}
