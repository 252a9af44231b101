package app.valsara;

import android.content.Context;

import com.google.gson.internal.bind.TypeAdapters;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.rest.convertor.LocalDateConverter;
import com.lorriro.rest.convertor.NotificationEventConverter;
import com.lorriro.rest.convertor.ZonedDateTimeConverter;
import com.lorriro.rest.model.notifications.NotificationEvent;

import app.api.MultiRegionApi;
import app.api.RestApi;
import app.config.RemoteConfigReader;
import app.converter.GsonBodyConverterFactory;
import app.di.MultiRegionService;
import app.di.NetworkModule;
import app.di.RestErrorMapper;
import app.httpclient.ClientOptions;
import app.pelterio.PelteRioRepository;
import app.network.endpoint.EndpointConfig;
import app.network.endpoint.RegionPreferences;
import app.server.ServerConfig;
import app.settings.Configuration;
import app.tracker.AppSettings;

import gsonconverter.GsonConverterFactory;

import inject.Provider;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import jsonlib.DefaultDateTypeAdapter;
import jsonlib.Gson;
import jsonlib.GsonBuilder;

import okhttp3.OkHttpClient;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

import retrofit2.Retrofit;

import rxadapter.RxCallAdapterFactory;

/**
 * One provider class serves eight bindings, and $$id selects what get() builds from the three
 * injected providers. For most ids the declared type parameters do not match the real values, so
 * each branch casts to the type it needs. Miswiring shows up as a ClassCastException in get(), not
 * at construction.
 */
public final class ValsaRaProvider implements Provider {
    public final int $$id;
    public final Provider<PelteRioRepository> firstProvider;
    public final Provider<RemoteConfigReader> secondProvider;
    public final Provider<ManagerAnalytics> thirdProvider;

    /**
     * Every id, including 0 and unknown values, stores the three providers the same way.
     */
    public ValsaRaProvider(Provider provider, Provider provider2, Provider provider3, int i) {
        this.$$id = i;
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

    @Override // inject.Provider
    public Object get() {
        switch (this.$$id) {
            case 0:
                // Id 0: view model built from the repository, remote config and analytics.
                return new TeamListLeaderBoardBinding(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
            case 1: {
                Gson gson = (Gson) (Object) this.firstProvider.get();
                OkHttpClient client = (OkHttpClient) (Object) this.secondProvider.get();
                // The base URL is read from EndpointConfig on every get(), so each call builds a
                // fresh RestApi. Retrofit rejects a base URL whose path does not end in '/'.
                String baseUrl = ((EndpointConfig) (Object) this.thirdProvider.get()).getBaseUrl();
                Retrofit.Builder builder = new Retrofit.Builder();
                Objects.requireNonNull(gson, "gson == null");
                GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
                builder.converterFactories.add(converterFactory);
                RxCallAdapterFactory rxFactory = RxCallAdapterFactory.create();
                // Retrofit tries call adapter factories in insertion order, so Rx return types are
                // matched before the coroutine adapter is asked.
                builder.callAdapterFactories.add(rxFactory);
                CoroutineCallAdapterFactory coroutineFactory = CoroutineCallAdapterFactory.create();
                builder.callAdapterFactories.add(coroutineFactory);
                builder.baseUrl(baseUrl);
                builder.client(client);
                RestApi retrofitApi = builder.build().create(RestApi.class);
                // A null API fails here with the injection error message instead of failing later
                // at first use.
                Objects.requireNonNull(retrofitApi, "Cannot return null from a non-@Nullable @Provides method");
                return retrofitApi;
            }
            // Id 2 builds a Gson with adapters for ZonedDateTime, LocalDate and NotificationEvent.
            // It assembles the factory list by hand instead of calling builder.create().
            case 2: {
                ZonedDateTimeConverter converter = (ZonedDateTimeConverter) (Object) this.firstProvider.get();
                NotificationEventConverter converter1 = (NotificationEventConverter) (Object) this.secondProvider.get();
                LocalDateConverter converter2 = (LocalDateConverter) (Object) this.thirdProvider.get();
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(ZonedDateTime.class, converter);
                builder.registerTypeAdapter(LocalDate.class, converter2);
                builder.registerTypeAdapter(NotificationEvent.class, converter1);
                int size = builder.factories.size();
                // The extra 3 leaves room for the three date adapters. For example, 3 factories
                // and 0 hierarchy factories give a capacity of 6.
                int capacity = builder.hierarchyFactories.size() + size + 3;
                ArrayList list = new ArrayList<>(capacity);
                list.addAll(builder.factories);
                // Reversing puts the last-registered factory ahead of earlier ones, and all
                // type-specific factories end up ahead of the hierarchy ones appended next.
                Collections.reverse(list);
                List hierarchyFactories = builder.hierarchyFactories;
                ArrayList list1 = new ArrayList<>(hierarchyFactories);
                Collections.reverse(list1);
                list.addAll(list1);
                int dateStyle = builder.dateStyle;
                int timeStyle = builder.timeStyle;
                // The date adapters are added only when neither style equals 2. Otherwise the list
                // ends with the hierarchy factories.
                if (dateStyle != 2 && timeStyle != 2) {
                    DefaultDateTypeAdapter dateAdapter = new DefaultDateTypeAdapter(Date.class, dateStyle, timeStyle);
                    DefaultDateTypeAdapter timestampAdapter = new DefaultDateTypeAdapter(Timestamp.class, dateStyle, timeStyle);
                    DefaultDateTypeAdapter sqlDateAdapter = new DefaultDateTypeAdapter(java.sql.Date.class, dateStyle, timeStyle);
                    list.add(TypeAdapters.newFactory(Date.class, dateAdapter));
                    list.add(TypeAdapters.newFactory(Timestamp.class, timestampAdapter));
                    list.add(TypeAdapters.newFactory(java.sql.Date.class, sqlDateAdapter));
                }
                // The assembled list is the last argument. The raw factories and
                // hierarchyFactories lists are passed separately.
                return new Gson(builder.excluder, builder.fieldNamingPolicy, builder.instanceCreators, false, false, false,
                        builder.escapeHtmlChars, false, false, false, builder.longSerializationPolicy, null, builder.dateStyle,
                        builder.timeStyle, builder.factories, builder.hierarchyFactories, list);
            }
            // Id 3: MultiRegionApi from the NetworkModule Retrofit, configured by ServerConfig and
            // ClientOptions rather than EndpointConfig.
            case 3: {
                MultiRegionApi retrofitMultiRegionApi = NetworkModule.createRetrofit((Gson) (Object) this.firstProvider.get(), (ServerConfig) (Object) this.secondProvider.get(), (ClientOptions) (Object) this.thirdProvider.get()).create(MultiRegionApi.class);
                Objects.requireNonNull(retrofitMultiRegionApi, "Cannot return null from a non-@Nullable @Provides method");
                return retrofitMultiRegionApi;
            }
            // Ids 4 and 5 both return a Retrofit. createRetrofit switches on $$id again to tell
            // them apart.
            case 4:
                return createRetrofit();
            case 5:
                return createRetrofit();
            case 6:
                return new MultiRegionService((MultiRegionApi) (Object) this.firstProvider.get(), (RestErrorMapper) (Object) this.secondProvider.get(), (EndpointConfig) (Object) this.thirdProvider.get());
            // Id 7 and any id not listed above build AppSettings.
            default:
                return new AppSettings((Context) (Object) this.firstProvider.get(), (Configuration) (Object) this.secondProvider.get(), (RegionPreferences) (Object) this.thirdProvider.get());
        }
    }

    /**
     * Id 4 delegates to NetworkModule. Every other id builds the same Retrofit as id 1 with
     * GsonBodyConverterFactory added, and returns the Retrofit instead of an API.
     */
    public Retrofit createRetrofit() {
        switch (this.$$id) {
            case 4:
                return NetworkModule.createRetrofit((Gson) (Object) this.firstProvider.get(), (ServerConfig) (Object) this.secondProvider.get(), (ClientOptions) (Object) this.thirdProvider.get());
            default:
                Gson gson = (Gson) (Object) this.firstProvider.get();
                OkHttpClient client = (OkHttpClient) (Object) this.secondProvider.get();
                String baseUrl = ((EndpointConfig) (Object) this.thirdProvider.get()).getBaseUrl();
                Retrofit.Builder builder = new Retrofit.Builder();
                Objects.requireNonNull(gson, "gson == null");
                GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
                builder.converterFactories.add(converterFactory);
                GsonBodyConverterFactory bodyConverterFactory = new GsonBodyConverterFactory(gson);
                // Retrofit consults converter factories in insertion order, so this factory is
                // asked only after GsonConverterFactory declines a type.
                builder.converterFactories.add(bodyConverterFactory);
                RxCallAdapterFactory rxFactory = RxCallAdapterFactory.create();
                builder.callAdapterFactories.add(rxFactory);
                CoroutineCallAdapterFactory coroutineFactory = CoroutineCallAdapterFactory.create();
                builder.callAdapterFactories.add(coroutineFactory);
                builder.baseUrl(baseUrl);
                builder.client(client);
                return builder.build();
        }
    }
}
