// Stands in for com.github.ihsanbal:LoggingInterceptor (JitPack only): logs each call's request
// line and response code to logcat; HEADERS and BODY add the headers.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Level level;
    private final int type;

    LoggingInterceptor(Builder builder) {
        this.level = builder.level;
        this.type = builder.type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // BODY logs the same as HEADERS here, while the library's BODY level also logs the request
        // and response bodies.
        Log.println(type, "LoggingI", "--> " + request.method() + " " + request.url()
                + (level == Level.BASIC ? "" : "\n" + request.headers()));
        Response response = chain.proceed(request);
        Log.println(type, "LoggingI", "<-- " + response.code() + " " + request.url()
                + (level == Level.BASIC ? "" : "\n" + response.headers()));
        return response;
    }

    public static class Builder {
        Level level = Level.BASIC;
        int type = Log.INFO;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
