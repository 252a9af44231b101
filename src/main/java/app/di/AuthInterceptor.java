/*
 * Adds a bearer Authorization header, built from the Configuration's access token, to each OkHttp
 * request before passing it down the chain.
 */
package app.di;

import configuration.Configuration;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final Configuration configuration;

    public AuthInterceptor(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Configuration tokenProvider = this.configuration;
        // The token is read on every call, so a refreshed token reaches the next request;
        // addHeader appends beside any existing Authorization header.
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", new StringBuilder("Bearer ").append(tokenProvider.getAccessToken()).toString()).build());
    }
}
