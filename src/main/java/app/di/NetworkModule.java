/*
 * Holds the application Context for the other providers and builds the Retrofit client.
 * createRetrofit reads the API base URL from the local server config, builds an OkHttpClient whose
 * interceptors and certificate pinning depend on build-type string checks, and adds Gson
 * conversion and RxJava2 call adapting.
 */
package app.di;

import android.content.Context;

import server.ServerConfig;
import com.fenvovo.pluto.PlutoInterceptor;
import com.ihsanbal.logging.LoggingInterceptor;
import com.lorriro.configuration.enums.BuildType;
import com.lorriro.remoteconfig.lorriro.ConfigModel;

import java.util.Objects;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    public final Context context;

    public NetworkModule(Context context) {
        this.context = context;
    }

    /**
     * Four SHA-256 pins for one host pattern; OkHttp accepts a connection when any one pin matches
     * a certificate in the chain.
     */
    public static CertificatePinner buildCertificatePinner() {
        return new CertificatePinner.Builder().add("**.wellness.example", "sha256/Oba2wBXNXq56S0uymb441aFeZT0FHn36O3oPZ9r7SPk=")
                .add("**.wellness.example", "sha256/aNktIAsROXkcntLi4SggPxLpBr+V8qOPyD17+wsVJcg=")
                .add("**.wellness.example", "sha256/JKXPvt+fcp7/0C8UsVswpx+nk5oq/fXD/5inMRVW26U=")
                .add("**.wellness.example", "sha256/js7kFCxSXBN2hSJNAcvThPwny/1EDjpsxvXCOhRNbV0=")
                .build();
    }

    public static retrofit2.Retrofit createRetrofit(com.google.gson.Gson gson, ServerConfig serverConfig, LoggingInterceptor loggingInterceptor) {
        ConfigModel config = serverConfig.localConfig.model;
        // Fails fast when the local config model is absent, since without it there is no base URL.
        if (config == null) {
            throw new IllegalStateException("Remote server config is null");
        }
        String baseUrl = config.multiRegions.apiBaseUrl;

        boolean logRequests = true;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logging stays on only if the literal "release" equals the type string of DEBUG, QA or
        // STAGING; otherwise it is turned off.
        if (!(kotlin.jvm.internal.Intrinsics.areEqual("release", BuildType.Type.DEBUG.getType())
                || kotlin.jvm.internal.Intrinsics.areEqual("release", BuildType.Type.QA.getType())
                || kotlin.jvm.internal.Intrinsics.areEqual("release", BuildType.Type.STAGING.getType()))) {
            logRequests = false;
        }

        if (logRequests) {
            //Log requests
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(new PlutoInterceptor());
        }
        // Pinning is added only when "release" equals RELEASE's type string.
        if(kotlin.jvm.internal.Intrinsics.areEqual("release", BuildType.Type.RELEASE.getType())) {
            builder.certificatePinner(buildCertificatePinner());
        }

        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit's baseUrl throws for a malformed URL, so a bad config value fails here while
        // the client is being built.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(builder.build());
        return retrofitBuilder.build();
    }
}
