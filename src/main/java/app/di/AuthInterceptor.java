package app.di;

import core.Configuration;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final Configuration configuration;

    public AuthInterceptor(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) {
        Configuration tokenProvider = this.configuration;
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", android.support.v4.media.d_2.a("Bearer ").append(tokenProvider.getAccessToken()).toString()).build());
    }
}
