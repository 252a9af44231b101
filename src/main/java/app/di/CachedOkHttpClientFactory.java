/*
 * Builds the app's OkHttpClient from injected parts: each get() asks each of the three providers
 * once, then adds a disk cache to the builder, sets the PullToRefreshHelper as authenticator and
 * appends the ConnectionStateMonitor as an interceptor. If making the cache throws, the error is
 * logged and the client is built without one.
 */
package app.di;

import android.content.Context;

import app.callback2.ErrorMessages;
import connectivity.ConnectionStateMonitor;
import logging.Logger2;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CachedOkHttpClientFactory implements Provider {

    public CachedOkHttpClientFactory(NetworkModule networkModule, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<PullToRefreshHelper> authenticatorProvider, Provider<ConnectionStateMonitor> interceptorProvider) {
        this.module = networkModule;
        this.clientBuilderProvider = clientBuilderProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public final Object get() {
        NetworkModule networkModule = this.module;
        OkHttpClient.Builder client = this.clientBuilderProvider.get();
        PullToRefreshHelper pullToRefreshHelper = this.authenticatorProvider.get();
        ConnectionStateMonitor tokenInterceptor = this.interceptorProvider.get();

        Context context = networkModule.context;
        // Stays null if the directory lookup or the Cache constructor throws, so
        // client.cache(null) below builds a client with no response cache instead of failing.
        Cache cache = null;
        try {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                // getExternalCacheDir returns null when shared storage is unavailable, so the
                // internal cache directory is the fallback.
                cacheDir = context.getCacheDir();
            }
            // The byte limit is 262144000 = 250 × 1024 × 1024, or 250 MiB, before OkHttp evicts
            // entries.
            cache = new Cache(cacheDir, 262144000L);
        } catch (Exception e) {
            Logger2.error(ErrorMessages.appendMessage(e, new StringBuilder("Error creating OkHttp cache: ")));
        }

        client.cache(cache)
                .authenticator(pullToRefreshHelper)
                .addInterceptor(tokenInterceptor);

        OkHttpClient okHttpClient = client.build();
        // Fails here rather than handing a null client to whatever injects it.
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return okHttpClient;
    }

    public final Provider<OkHttpClient.Builder> clientBuilderProvider;
    public final Provider<PullToRefreshHelper> authenticatorProvider;
    public final NetworkModule module;

    public final Provider<ConnectionStateMonitor> interceptorProvider;
}
