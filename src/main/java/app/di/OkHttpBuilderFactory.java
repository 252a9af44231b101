/*
 * Prepares an OkHttpClient.Builder and returns it unbuilt. It adds certificate pinning only when
 * the release build type matches, then the traffic-stats and auth interceptors, then the logging
 * and Pluto interceptors for debug, QA or staging build types, and then the timeouts.
 */
package app.di;

import com.fenvovo.pluto.PlutoInterceptor;
import com.lorriro.configuration.enums.BuildType.Type;

import kotlin.jvm.internal.Intrinsics;
import com.ihsanbal.logging.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public final class OkHttpBuilderFactory implements Provider {

    public OkHttpBuilderFactory(Provider<AuthInterceptor> interceptorProvider, Provider<LoggingInterceptor> debugInterceptorProvider) {
        this.interceptorProvider = interceptorProvider;
        this.debugInterceptorProvider = debugInterceptorProvider;
    }

    @Override
    public final Object get() {
        AuthInterceptor headerInterceptor = this.interceptorProvider.get();
        LoggingInterceptor debugInterceptor = this.debugInterceptorProvider.get();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        CertificatePinner certificatePinner;
        boolean debugTools;

        // Type.RELEASE.getType() is compared with the literal "release", and the pinner is set
        // only when the two are equal.
        if (Intrinsics.areEqual("release", Type.RELEASE.getType())) {
            certificatePinner = NetworkModule.buildCertificatePinner();
            builder.certificatePinner(certificatePinner);
        }

        // OkHttp runs application interceptors in the order they are added, so the two
        // interceptors added later by the debug branch see each request after the auth interceptor
        // has handled it.
        builder.addInterceptor(TrafficStatsInterceptor.INSTANCE);
        builder.addInterceptor(headerInterceptor);
        boolean isDebug = Intrinsics.areEqual("release", Type.DEBUG.getType());
        // debugTools becomes true when the literal "release" equals the type string of DEBUG, QA
        // or STAGING.
        if (!isDebug && !Intrinsics.areEqual("release", Type.QA.getType())
                && !Intrinsics.areEqual("release", Type.STAGING.getType())) {
            debugTools = false;
        } else {
            debugTools = true;
        }
        if (debugTools) {
            builder.addInterceptor(debugInterceptor);
            builder.addInterceptor(new PlutoInterceptor());
        }

        // Timeouts are 10 s to connect and 15 s each to read and write.
        TimeUnit unit = TimeUnit.SECONDS;
        long duration = 10;
        long timeout = 15;
        long writeTimeout = 15;
        builder.connectTimeout(duration, unit)
                .readTimeout(timeout, unit)
                .writeTimeout(writeTimeout, unit);
        return builder;
    }

    public final Provider<AuthInterceptor> interceptorProvider;

    public final Provider<LoggingInterceptor> debugInterceptorProvider;
}
