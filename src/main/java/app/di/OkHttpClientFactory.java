/*
 * Builds a plain OkHttpClient from the injected builder, with nothing added beyond what that
 * builder already carries.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Provider {

    public OkHttpClientFactory(Provider<OkHttpClient.Builder> clientBuilderProvider) {
        this.clientBuilderProvider = clientBuilderProvider;
    }

    @Override
    public final Object get() {
        OkHttpClient client = this.clientBuilderProvider.get().build();
        // Stops a null client from being injected as if it were valid.
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    public final Provider<OkHttpClient.Builder> clientBuilderProvider;
}
