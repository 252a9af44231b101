/*
 * Shared interceptor that tags the calling thread's network traffic before each request proceeds.
 */
package app.di;

import android.net.TrafficStats;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class TrafficStatsInterceptor implements Interceptor {
    public static final TrafficStatsInterceptor INSTANCE = new TrafficStatsInterceptor();

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        // The tag is set on the executing thread, so sockets opened during proceed carry the tag
        // 100.
        TrafficStats.setThreadStatsTag(100);
        return chain.proceed(chain.request());
    }
}
